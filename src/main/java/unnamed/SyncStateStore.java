package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.quatenex.line.android.customview.friend.FriendRowData;

/**
 * The contact queries of the member pickers and the friend list, over the contacts table that
 * ChatNotifier reads.
 */
public final class SyncStateStore {

    public static FriendRowData getFriendRowData() {
        return ChatNotifier.getFriendRowData();
    }

    public static FriendRowData getDisplaySettings() {
        return ChatNotifier.getFriendRowData();
    }

    public static Cursor queryFriends(SQLiteDatabase db, String search) {
        return ChatNotifier.queryFriends(db, search, null, Boolean.FALSE, null);
    }

    /**
     * The contacts whose mids are listed.
     */
    public static Cursor queryListedMembers(SQLiteDatabase db, String search, List<String> mids) {
        return ChatNotifier.queryContacts(db, search, mids, null, false, null, null, null, null);
    }

    /**
     * Friends other than the listed mids.
     */
    public static Cursor queryContacts(SQLiteDatabase db, String search, List<String> excluded, Boolean hidden, ChatKind[] kinds) {
        return ChatNotifier.queryFriends(db, search, excluded, hidden, kinds);
    }

    public static Cursor searchContacts(SQLiteDatabase db, String search, List<String> excluded, Boolean hidden, ChatKind[] kinds) {
        return ChatNotifier.queryFriends(db, search, excluded, hidden, kinds);
    }

    public static ChatMessage findContact(SQLiteDatabase db, String mid) {
        return ChatNotifier.getContact(db, mid);
    }

    public static ChatMessage findByMid(SQLiteDatabase db, String mid) {
        return ChatNotifier.findByMid(db, mid);
    }

    public static int countBuddies(SQLiteDatabase db) {
        return ChatNotifier.countBuddyDirectory(db);
    }
}
