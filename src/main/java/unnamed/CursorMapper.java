/*
 * Converts the current row of a cursor into a single object.
 */
package unnamed;

import android.database.Cursor;

public interface CursorMapper
{
    Object map(final Cursor cursor);
}
