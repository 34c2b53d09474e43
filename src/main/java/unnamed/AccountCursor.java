package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Rows of the account table; columns are read with AccountTable's columns.
 */
public class AccountCursor extends CursorWrapper {

    public AccountCursor(Cursor cursor) {
        super(cursor);
    }
}
