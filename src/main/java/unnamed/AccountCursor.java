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

    public String getPictureUrl() {
        return AccountTable.PICTURE_URL.getString(this);
    }

    /** 0 for a suspended account, as the server reports it, otherwise 1. */
    public int getStatus() {
        return AccountTable.IS_SUSPENDED.readBoolean(this) ? 0 : 1;
    }

    public String getSecondaryName() {
        return getPictureUrl();
    }

    public String getPrimaryName() {
        return AccountTable.DISPLAY_NAME.getString(this);
    }

    public String getDisplayName() {
        return AccountTable.STATUS_MESSAGE.getString(this);
    }

    /** The account table keeps no unread count, so the drawer shows none. */
    public int getCountValue() {
        return 0;
    }

    public LineAtRole getRole() {
        return AccountTable.USER_IS_OWNER.readBoolean(this) ? LineAtRole.OWNER : LineAtRole.UNKNOWN;
    }

    public String getId() {
        return AccountTable.MID.getString(this);
    }
}
