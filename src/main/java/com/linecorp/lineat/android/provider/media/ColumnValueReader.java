package com.linecorp.lineat.android.provider.media;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class ColumnValueReader extends CursorWrapper {
    private final String filePath;
    private final MediaCursor mediaCursor;

    public ColumnValueReader(Cursor cursor, String filePath, MediaCursor mediaCursor) {
        super(cursor);
        this.filePath = filePath;
        this.mediaCursor = mediaCursor;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    @Override
    public final int getColumnCount() {
        return this.mediaCursor.getColumnCount();
    }

    @Override
    public final int getColumnIndex(String columnName) {
        return this.mediaCursor.getColumnIndex(columnName);
    }

    @Override
    public final int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        return this.mediaCursor.getColumnIndexOrThrow(columnName);
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return this.mediaCursor.getColumnName(columnIndex);
    }

    @Override
    public final String[] getColumnNames() {
        return this.mediaCursor.getColumnNames();
    }

    @Override
    public final int getType(int columnIndex) {
        return this.mediaCursor.getColumnType(columnIndex);
    }

    @Override
    public final boolean isNull(int columnIndex) {
        return this.mediaCursor.isNull(columnIndex, this);
    }

    @Override
    public final String getString(int columnIndex) {
        return this.mediaCursor.getString(columnIndex, this);
    }

    @Override
    public final long getLong(int columnIndex) {
        return this.mediaCursor.getLong(columnIndex, this);
    }
}
