/*
 * A cursor view that keeps the wrapped cursor's columns at the front and appends computed columns
 * after them. Computed columns are described by MediaColumnMetaData. A value is produced on demand
 * from a ColumnValueReader through that column's nullPredicate or dataSupplier. Each accessor
 * compares the index with the wrapped cursor's column count: lower indexes are delegated, and
 * higher ones are shifted into the computed array.
 */
package com.linecorp.lineat.android.provider.media

import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException

/**
 * Wraps [cursor] and appends the given computed columns after the cursor's own columns.
 */
class ComputedColumnMediaCursor(
    private val cursor: Cursor,
    vararg columns: MediaColumnMetaData,
) : MediaCursor {

    /**
     * The varargs array is copied, so later edits to the caller's array do not change these
     * columns.
     */
    private val columns = columns.copyOf()

    /**
     * With no computed columns this is the wrapped cursor's own names array. Otherwise the
     * computed names are appended in order.
     */
    private val columnNames: Array<String>? = columns.takeUnless { it.isEmpty() }
        ?.let { cursor.columnNames + it.map { it.name }.toTypedArray() }
        ?: cursor.columnNames

    override fun getColumnNames(): Array<String>? = columnNames

    /**
     * This must come after columnNames, which it reads during initialization. If a name appears
     * twice, the map keeps the later index.
     */
    private val columnIndexes = columnNames
        ?.mapIndexed { index, col -> col to index }
        ?.toMap() ?: mapOf()

    override fun getColumnCount(): Int = cursor.columnCount + columns.size

    override fun getColumnIndexOrThrow(columnName: String): Int {
        return getColumnIndex(columnName)
            .takeIf { it >= 0 }
            ?: throw IllegalArgumentException("No column exists - '$columnName'")
    }

    override fun getColumnIndex(columnName: String): Int {
        return columnIndexes[columnName] ?: -1
    }

    /**
     * A null names array yields null. An index outside the array throws instead of returning null.
     */
    override fun getColumnName(columnIndex: Int): String? {
        return columnNames?.run {
            indices.takeIf { columnIndex in it }
                ?.let { this[columnIndex] }
                ?: throw IllegalArgumentException("No column exists - ${this@ComputedColumnMediaCursor}")
        }
    }

    /**
     * Any index below the wrapped count is delegated, negatives included. An out-of-bounds error
     * from the wrapped cursor is reported as FIELD_TYPE_NULL.
     */
    override fun getColumnType(columnIndex: Int): Int {
        if (columnIndex < cursor.columnCount) {
            return try {
                cursor.getType(columnIndex)
            } catch (e: CursorIndexOutOfBoundsException) {
                Cursor.FIELD_TYPE_NULL
            }
        }
        // For example, with 3 wrapped columns and 2 computed ones, index 4 becomes 1 and reads
        // columns[1]. Index 5 falls outside the computed range and yields FIELD_TYPE_NULL.
        val newColumnIndex = columnIndex - cursor.columnCount
        return columns.indices.takeIf { newColumnIndex in it }
            ?.let { columns[newColumnIndex].type }
            ?: Cursor.FIELD_TYPE_NULL
    }

    /**
     * Unlike getColumnType, an index past the computed columns throws here instead of falling
     * back.
     */
    override fun isNull(columnIndex: Int, reader: ColumnValueReader): Boolean {
        if (columnIndex < cursor.columnCount) {
            return cursor.isNull(columnIndex)
        }

        val newColumnIndex = columnIndex - cursor.columnCount

        return columns.indices.takeIf { newColumnIndex in it }
            ?.let { columns[newColumnIndex].nullPredicate(reader) }
            ?: throw IllegalArgumentException("No column exists - $this")
    }

    override fun getLong(columnIndex: Int, reader: ColumnValueReader): Long {
        if (columnIndex < cursor.columnCount) {
            return cursor.getLong(columnIndex)
        }

        val newColumnIndex = columnIndex - cursor.columnCount

        return columns.indices.takeIf { newColumnIndex in it }
            ?.let {
                // Only Int, which is widened, and Long are accepted. A null or any other supplied
                // type throws.
                when (val value = columns[newColumnIndex].dataSupplier(reader)) {
                    is Int -> value.toLong()
                    is Long -> value
                    else -> throw IllegalArgumentException("Please check the type of the column")
                }
            }
            ?: throw IllegalArgumentException("No column exists - $this")
    }

    override fun getString(columnIndex: Int, reader: ColumnValueReader): String? {
        if (columnIndex < cursor.columnCount) {
            return cursor.getString(columnIndex)
        }

        val newColumnIndex = columnIndex - cursor.columnCount

        if (newColumnIndex !in columns.indices) {
            throw IllegalArgumentException("No column exists - $this")
        }

        // A null value stays null. Any non-String value is converted with its string form.
        return columns[newColumnIndex].dataSupplier(reader)
            ?.let { if (it is String) it else "$it" }
    }
}
