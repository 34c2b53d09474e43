/*
 * Exposes the columns of the current contacts cursor row to a friend list through FriendRowData,
 * casting each Object argument to Cursor. Most getters return one column by name; several return a
 * column that differs from the getter's name, so the column string in each method is what decides
 * the value. Flag-style answers come from status codes, relation codes and capability bits, and
 * the private helpers return false or null instead of throwing.
 */
package unnamed;

import android.database.Cursor;

import jp.quatenex.line.android.customview.friend.FriendListType;
import jp.quatenex.line.android.customview.friend.FriendRowData;

public final class FriendCursorAdapter
    implements FriendRowData
{
    public final String getMemberId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("m_id"));
    }

    @Override
    public final ContactType getSearchKeyType(Object obj) {
        return readContactType((Cursor)obj);
    }

    @Override
    public final FriendListType getListType() {
        return FriendListType.FRIEND;
    }

    @Override
    public final int getSectionIndex(Object obj) {
        Cursor cursor = (Cursor)obj;
        // Returns the buddy_icon_type column, or -1 when it cannot be read.
        return CursorReader.getIntOrDefault(cursor, "buddy_icon_type", -1);
    }

    @Override
    public final AccountType getFriendItem(Object obj) {
        Cursor cursor = (Cursor)obj;
        // A category of 0, which is also the default when the column cannot be read, yields null
        // instead of an AccountType.
        int category = CursorReader.getIntOrDefault(cursor, "buddy_category", 0);
        if (category != 0) {
            return AccountType.fromCode(category);
        }
        return null;
    }

    @Override
    public final boolean isHidden(Object obj) {
        // True when status is RECOMMENDED or BLOCKED_RECOMMENDED; a read error gives false.
        return isRecommended((Cursor)obj);
    }

    @Override
    public final boolean isBlocked(Object obj) {
        Cursor cursor = (Cursor)obj;
        int flags = CursorReader.getIntOrDefault(cursor, "capable_flags", 0);
        // True when the BUDDY capability bit is set in capable_flags.
        return (flags & CapabilityFlag.BUDDY.code) != 0;
    }

    @Override
    public final boolean isSelected(Object obj) {
        Cursor cursor = (Cursor)obj;
        int idx = cursor.getColumnIndex("is_unread_status_msg");
        // True only when is_unread_status_msg holds 1.
        return cursor.getInt(idx) == 1;
    }

    @Override
    public final boolean isEnabled(Object obj) {
        // True only for a NORMAL status together with a relation other than NOT_REGISTERED; any
        // exception gives false.
        return isNormalContact((Cursor)obj);
    }

    @Override
    public final String getDisplayName(Object obj) {
        Cursor cursor = (Cursor)obj;
        return cursor.getString(cursor.getColumnIndex("status_msg"));
    }

    @Override
    public final String getSubtitle(Object obj) {
        Cursor cursor = (Cursor)obj;
        return cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public final String getPhoneticName(Object obj) {
        Cursor cursor = (Cursor)obj;
        return cursor.getString(cursor.getColumnIndex("picture_path"));
    }

    @Override
    public final String getProfileImageUrl(Object obj) {
        Cursor cursor = (Cursor)obj;
        return cursor.getString(cursor.getColumnIndex("picture_status"));
    }

    @Override
    public final String getStatusMessage(Object obj) {
        Cursor cursor = (Cursor)obj;
        return cursor.getString(cursor.getColumnIndex("m_id"));
    }

    private static boolean isNormalContact(Cursor cursor) {
        try {
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            if (status == ContactStatus.NORMAL.code) {
                int relation = cursor.getInt(cursor.getColumnIndex("relation"));
                if (relation != ContactRelation.NOT_REGISTERED.code) {
                    return true;
                }
            }
        } catch(Exception e) {
        }
        return false;
    }

    private static boolean isRecommended(Cursor cursor) {
        try {
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            return (status == ContactStatus.RECOMMENDED.code)
                || (cursor.getInt(cursor.getColumnIndex("status")) == ContactStatus.BLOCKED_RECOMMENDED.code);
        } catch(Exception e) {
        }
        return false;
    }

    private static ContactType readContactType(Cursor cursor) {
        ContactType contactType = null;
        // A missing contact_type column gives -1. If fromCode throws for the code, the method
        // returns null.
        int contactTypeCode = CursorReader.getIntOrDefault(cursor, "contact_type", -1);
        try {
            contactType = ContactType.fromCode(contactTypeCode);
            return contactType;
        } catch(Exception e) {
            return contactType;
        }
    }
}
