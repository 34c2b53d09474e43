/*
 * Implements FriendRowData over the rows of a Cursor. Each method casts its Object argument to
 * Cursor and reads one or two columns of the cursor's current row. Numeric and enum results go
 * through CursorReader defaults and fromCode lookups, so an unreadable column yields a fallback.
 * The string getters read one column directly, with no fallback.
 */
package unnamed;

import android.database.Cursor;

import jp.quatenex.line.android.customview.friend.FriendListType;
import jp.quatenex.line.android.customview.friend.FriendRowData;

final class ContactCursorAdapter implements FriendRowData
{
    @Override
    public final ContactType getSearchKeyType(final Object o) {
        return parseContactType((Cursor) o);
    }
    
    @Override
    public final FriendListType getListType() {
        return FriendListType.FRIEND;
    }
    
    @Override
    public final int getSectionIndex(final Object o) {
        // Returns buddy_icon_type, or -1 when CursorReader cannot read it.
        return CursorReader.getIntOrDefault((Cursor) o, "buddy_icon_type", -1);
    }
    
    @Override
    public final AccountType getFriendItem(final Object o) {
        // A buddy_category of 0 means no account type, and 0 is also the fallback when unreadable;
        // such rows return null instead of going through AccountType.fromCode.
        final int type = CursorReader.getIntOrDefault((Cursor) o, "buddy_category", 0);
        return (type != 0) ? AccountType.fromCode(type) : null;
    }
    
    @Override
    public final boolean isHidden(final Object o) {
        // True when status is RECOMMENDED or BLOCKED_RECOMMENDED; a failed read gives false.
        return isRecommended((Cursor) o);
    }
    
    @Override
    public final boolean isBlocked(final Object o) {
        // Tests the BUDDY bit of capable_flags; unreadable flags count as 0, giving false.
        return (CursorReader.getIntOrDefault((Cursor) o, "capable_flags", 0) & CapabilityFlag.BUDDY.code) != 0x0;
    }
    
    @Override
    public final boolean isSelected(final Object o) {
        final Cursor cursor = (Cursor) o;
        // There is no try or default here, unlike the CursorReader reads, so a failed lookup or
        // read propagates to the caller.
        return cursor.getInt(cursor.getColumnIndex("is_unread_status_msg")) == 1;
    }
    
    @Override
    public final boolean isEnabled(final Object o) {
        return isNormalRegistered((Cursor) o);
    }
    
    @Override
    public final String getDisplayName(final Object o) {
        final Cursor cursor = (Cursor) o;
        // Reads the status_msg column of the current row as text.
        return cursor.getString(cursor.getColumnIndex("status_msg"));
    }
    
    @Override
    public final String getSubtitle(final Object o) {
        final Cursor cursor = (Cursor) o;
        return cursor.getString(cursor.getColumnIndex("name"));
    }
    
    @Override
    public final String getPhoneticName(final Object o) {
        final Cursor cursor = (Cursor) o;
        return cursor.getString(cursor.getColumnIndex("picture_path"));
    }
    
    @Override
    public final String getProfileImageUrl(final Object o) {
        final Cursor cursor = (Cursor) o;
        return cursor.getString(cursor.getColumnIndex("picture_status"));
    }
    
    @Override
    public final String getStatusMessage(final Object o) {
        final Cursor cursor = (Cursor) o;
        return cursor.getString(cursor.getColumnIndex("m_id"));
    }
    
    private static boolean isNormalRegistered(final Cursor cursor) {
        try {
            // Both must hold: status equals NORMAL and relation is anything other than
            // NOT_REGISTERED; any exception during the reads yields false.
            return cursor.getInt(cursor.getColumnIndex("status")) == ContactStatus.NORMAL.code && cursor.getInt(cursor.getColumnIndex("relation")) != ContactRelation.NOT_REGISTERED.code;
        }
        catch (Exception ignore) {
            return false;
        }
    }
    
    private static boolean isRecommended(final Cursor cursor) {
        try {
            return cursor.getInt(cursor.getColumnIndex("status")) == ContactStatus.RECOMMENDED.code || cursor.getInt(cursor.getColumnIndex("status")) == ContactStatus.BLOCKED_RECOMMENDED.code;
        }
        catch (Exception ignore) {
            return false;
        }
    }
    
    private static ContactType parseContactType(final Cursor cursor) {
        // The code is -1 when contact_type is unreadable, and any exception thrown by
        // ContactType.fromCode is turned into null.
        final int code = CursorReader.getIntOrDefault(cursor, "contact_type", -1);
        try {
            return ContactType.fromCode(code);
        }
        catch (Exception ignore) {
            return null;
        }
    }
}
