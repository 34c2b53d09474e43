/*
 * Column access contract for the computed media columns: names, indexes and types as on a Cursor,
 * with value and null lookups that also take the ColumnValueReader supplying the row data.
 */
package com.linecorp.lineat.android.provider.media;

public interface MediaCursor {
   int getColumnCount();

   int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException;

   String getColumnName(int columnIndex);

   boolean isNull(int columnIndex, ColumnValueReader reader);

   int getColumnType(int columnIndex);

   int getColumnIndex(String columnName);

   String getString(int columnIndex, ColumnValueReader reader);

   String[] getColumnNames();

   long getLong(int columnIndex, ColumnValueReader reader);
}
