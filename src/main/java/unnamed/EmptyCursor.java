/*
 * A cursor with zero rows that can stand in for a query result. AbstractCursor keeps its position
 * before the first row, so every value getter throws CursorIndexOutOfBoundsException, and
 * getColumnNames returns null because there are no column names.
 */
package unnamed;

import android.database.AbstractCursor;
import android.database.CursorIndexOutOfBoundsException;

/**
 * 결과가 없는 빈 Cursor.
 */
public final class EmptyCursor extends AbstractCursor {
    /**
     * Always null; getColumnNames returns it directly.
     */
    private final String[] columnNames = null;

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final String[] getColumnNames() {
        return this.columnNames;
    }

    @Override
    public final String getString(int i) {
        throw notSupported();
    }

    @Override
    public final short getShort(int i) {
        throw notSupported();
    }

    @Override
    public final int getInt(int i) {
        throw notSupported();
    }

    @Override
    public final long getLong(int i) {
        throw notSupported();
    }

    @Override
    public final float getFloat(int i) {
        throw notSupported();
    }

    @Override
    public final double getDouble(int i) {
        throw notSupported();
    }

    @Override
    public final boolean isNull(int i) {
        throw notSupported();
    }

    private static CursorIndexOutOfBoundsException notSupported() {
        return new CursorIndexOutOfBoundsException("Operation not permitted on an empty cursor.");
    }
}
