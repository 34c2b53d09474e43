/*
 * Helpers for provider columns. filterColumns keeps the provider columns whose names appear in the
 * given array, returning an empty array for null. MEDIA_COLUMN_DATA is recomputed on each read.
 */
@file:JvmName("MediaQueryKt")

package com.linecorp.lineat.android.provider.media

val MEDIA_COLUMN_DATA: MediaColumnMetaData
    get() = LineAtMediaProvider.getColumnIndexes().value as MediaColumnMetaData

fun filterColumns(strings: Array<String>?): Array<MediaColumnMetaData> {
    return strings
        ?.let { columnNames ->
            LineAtMediaProvider.getColumns()
                .filter { columnNames.contains(it.name) }
                .toTypedArray()
        }
        ?: arrayOf()
}
