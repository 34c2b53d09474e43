/*
 * Declares column lookup by name or index, plus typed value reads that take a column index and the
 * MediaCursor holding the row.
 */
package com.linecorp.lineat.android.provider.media;

public interface ColumnAccessor {
    int getColumnCount();

    int getColumnIndex(String str);

    /**
     * Declared to throw IllegalArgumentException, unlike getColumnIndex.
     */
    int getColumnIndexOrThrow(String str) throws IllegalArgumentException;

    String getColumnName(int i);

    String[] getColumnNames();

    long getLong(int i, MediaCursor mediaCursor);

    String getString(int i, MediaCursor mediaCursor);

    int getType(int i);

    boolean isNull(int i, MediaCursor mediaCursor);
}
