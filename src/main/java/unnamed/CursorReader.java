/*
 * Reads an int or long column from a cursor's current row and returns the caller's default
 * whenever the lookup or read throws. A SQL NULL value gives whatever the cursor returns, which
 * need not be the default.
 */
package unnamed;

import android.database.Cursor;

public final class CursorReader
{
    public static final int getIntOrDefault(final Cursor c, final String columnName, final int def) {
        int value = def;
        try {
            value = c.getInt(c.getColumnIndex(columnName));
        }
        catch (Exception ex) {}
        return value;
    }
    
    public static final long getLongOrDefault(final Cursor c, final String columnName, final long def) {
        long value = def;
        try {
            value = c.getLong(c.getColumnIndex(columnName));
        }
        catch (Exception ex) {}
        return value;
    }
}
