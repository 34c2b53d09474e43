package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.customview.friend.FriendRowData;

import jp.quatenex.line.android.model.ChatModel;
import jp.quatenex.line.android.model.ContactModel;
import jp.quatenex.line.android.model.YesNoFlag;

/**
 * Reads and writes the contacts table of the main database for the chat code.
 */
public class ChatNotifier {

    private static final String CONTACTS = "contacts";

    private static final ChatNotifier instance = new ChatNotifier();

    public static List<ContactModel> getContactsByMids(SQLiteDatabase db, List<String> mids) {
        List<ContactModel> result = new ArrayList<ContactModel>();
        Cursor cursor = queryByMids(db, mids);
        try {
            while (cursor.moveToNext()) {
                result.add(toContactModel(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static ContactModel getContactByMid(SQLiteDatabase db, String mid) {
        List<String> mids = new ArrayList<String>();
        mids.add(mid);
        List<ContactModel> contacts = getContactsByMids(db, mids);
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    public static List<ContactRecord> getContactRecordsByMids(SQLiteDatabase db, List<String> mids) {
        List<ContactRecord> result = new ArrayList<ContactRecord>();
        Cursor cursor = queryByMids(db, mids);
        try {
            while (cursor.moveToNext()) {
                ContactRecord record = new ContactRecord();
                record.mid = cursor.getString(cursor.getColumnIndex("m_id"));
                record.displayName = cursor.getString(cursor.getColumnIndex("name"));
                record.contactStatus = ContactStatus.fromCode(CursorReader.getIntOrDefault(cursor, "status", ContactStatus.NORMAL.code));
                record.relation = ContactRelation.fromCode(CursorReader.getIntOrDefault(cursor, "relation", ContactRelation.NOT_REGISTERED.code));
                result.add(record);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Writes a contact fetched from the server as the contact sync does: a friend keeps the name
     * the user gave them and their favourite state; a user who is no friend (a stranger who wrote,
     * a group member) is a NORMAL row that is not registered, so it can be blocked or added.
     */
    public static void saveContact(RemoteContact contact) throws ServerException, ClientException {
        SynchronizationUtil.syncContact(contact, DatabaseManager.getWritableDatabase(DbType.MAIN));
    }

    /**
     * The contact row of the chat's mid as a chat list row, or null.
     */
    public static ChatMessage selectChat(SQLiteDatabase db, String chatId) {
        ChatMessage chat = null;
        Cursor cursor = db.rawQuery("SELECT * FROM contacts WHERE m_id = ?", new String[]{chatId});
        try {
            if (cursor.moveToFirst()) {
                chat = toChat(cursor);
            }
        } finally {
            cursor.close();
        }
        return chat;
    }

    public static ChatModel selectChatModel(SQLiteDatabase db, String mid) {
        ChatModel model = null;
        Cursor c = db.rawQuery("SELECT * FROM contacts WHERE m_id = ?", new String[]{mid});
        try {
            if (c.moveToFirst()) {
                model = new ChatModel();
                model.setMid(c.getString(c.getColumnIndex("m_id")));
                model.setChatMid(c.getString(c.getColumnIndex("m_id")));
                model.setCreatedTime(CursorReader.getLongOrDefault(c, "created_time", 0L));
                model.setType(ContactType.fromCode(CursorReader.getIntOrDefault(c, "contact_type", ContactType.NORMAL.code)));
                model.setDisplayName(c.getString(c.getColumnIndex("name")));
                model.setPictureStatus(c.getString(c.getColumnIndex("picture_status")));
                ContactStatus status = ContactStatus.fromCode(CursorReader.getIntOrDefault(c, "status", ContactStatus.NORMAL.code));
                // FriendState lists its states in the order of the ContactStatus codes.
                model.setStatus(status != null ? FriendState.values()[status.code] : null);
                model.setRelation(ContactRelation.fromCode(CursorReader.getIntOrDefault(c, "relation", ContactRelation.NOT_REGISTERED.code)));
                model.setStatusMessage(c.getString(c.getColumnIndex("status_msg")));
            }
        } finally {
            c.close();
        }
        return model;
    }

    public static ChatMessage findChat(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static ChatMessage getChat(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static ChatMessage getContact(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static List<ChatMessage> getChatsByIds(SQLiteDatabase db, List<String> mids) {
        List<ChatMessage> result = new ArrayList<ChatMessage>();
        Cursor cursor = queryByMids(db, mids);
        try {
            while (cursor.moveToNext()) {
                result.add(toChat(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static List<ChatMessage> findChats(SQLiteDatabase db, List ids) {
        return getChatsByIds(db, (List<String>) ids);
    }

    public static ContactRecord findContact(SQLiteDatabase db, String mid) {
        List<String> mids = new ArrayList<String>();
        mids.add(mid);
        List<ContactRecord> records = getContactRecordsByMids(db, mids);
        return records.isEmpty() ? null : records.get(0);
    }

    /** A NORMAL row that is registered (a stranger who wrote is NORMAL, not registered), as countFriends counts. */
    public static boolean isFriend(ContactRecord contact) {
        return contact != null && ContactStatus.isFriend(contact.getContactStatus()) && contact.getRelation() != ContactRelation.NOT_REGISTERED;
    }

    public static boolean isBlocked(ContactRecord contact) {
        return contact != null && ChatMessage.isBlockedStatus(contact.getContactStatus());
    }

    public static boolean isRegistered(ChatMessage chat) {
        return chat != null && chat.getRegisterState() != null && chat.getRegisterState() != ContactRelation.NOT_REGISTERED;
    }

    /**
     * True when the mid's contact row is blocked (BLOCKED, BLOCKED_RECOMMENDED or DELETED_BLOCKED).
     */
    public static boolean isFlagged(SQLiteDatabase db, String mid) {
        ChatMessage chat = selectChat(db, mid);
        return chat != null && chat.isBlockedContact();
    }

    public static void insertChat(SQLiteDatabase db, ChatMessage chat) {
        ContentValues values = new ContentValues();
        values.put("m_id", chat.getName());
        values.put("contact_id", chat.getId());
        values.put("contact_key", ContactKeyCipher.decryptOrDefault(chat.getTitle(), ""));
        values.put("name", chat.getBody());
        values.put("server_name", chat.getSubtitle());
        values.put("addressbook_name", chat.getImageUrl());
        values.put("custom_name", chat.getLinkUrl());
        values.put("status_msg", chat.getFooter());
        values.put("picture_status", chat.getLabel());
        values.put("picture_path", chat.getThumbnailUrl());
        if (chat.getRegisterState() != null) {
            values.put("relation", chat.getRegisterState().code);
        }
        if (chat.getContactStatus() != null) {
            values.put("status", chat.getContactStatus().code);
        }
        values.put("is_first", chat.isBlocked() ? 0 : 1);
        if (chat.getRelation() != null) {
            values.put("display_type", chat.getRelation().code);
        }
        values.put("capable_flags", chat.getFlags());
        if (chat.getKind() != null) {
            values.put("contact_kind", chat.getKind().code);
        }
        values.put("contact_type", chat.getCount());
        values.put("hidden", chat.isVisible() ? 1 : 0);
        values.put("favorite", chat.getTimeoutMillis());
        values.put("recommend_params", chat.getTag());
        values.put("created_time", chat.getCreatedTime());
        values.put("updated_time", System.currentTimeMillis());
        db.insertWithOnConflict(CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateChatFields(SQLiteDatabase db, String mid, Set<String> columns, ContentValues values) {
        ContentValues changed = new ContentValues();
        for (String column : columns) {
            if (values.containsKey(column)) {
                changed.put(column, values.getAsString(column));
            }
        }
        if (changed.size() > 0) {
            db.update(CONTACTS, changed, "m_id = ?", new String[]{mid});
        }
    }

    public static void updateChannel(SQLiteDatabase db, ChannelEvent channel) {
        ContentValues values = new ContentValues();
        values.put("name", channel.name);
        values.put("status_msg", channel.statusMessage);
        db.update(CONTACTS, values, "m_id = ?", new String[]{channel.mid});
    }

    public static void updateFromEvent(SQLiteDatabase db, ChannelEvent event) {
        ContentValues values = new ContentValues();
        values.put("name", event.name);
        values.put("status_msg", event.statusMessage);
        values.put("capable_flags", event.flags);
        if (event.accountTypeCode != 0) {
            values.put("buddy_category", event.accountTypeCode);
        }
        db.update(CONTACTS, values, "m_id = ?", new String[]{event.mid});
    }

    public static void saveChannelEvent(SQLiteDatabase db, ChannelEvent event) {
        updateFromEvent(db, event);
    }

    public static void deleteChannelState(SQLiteDatabase db, ChannelEvent event) {
        updateFromEvent(db, event);
    }

    /** A contact the full sync no longer finds at the server is kept, name and chat, as one deleted on another device: DELETED, not registered. */
    public static void removeChat(SQLiteDatabase db, String mid) {
        ContentValues values = new ContentValues();
        values.put("status", ContactStatus.DELETED.code);
        values.put("relation", ContactRelation.NOT_REGISTERED.code);
        db.update(CONTACTS, values, "m_id = ?", new String[]{mid});
        TableUpdateTimes.getInstance().markUpdated(CONTACTS);
    }

    public static void deleteChat(SQLiteDatabase db, String mid) {
        db.delete(CONTACTS, "m_id = ?", new String[]{mid});
        TableUpdateTimes.getInstance().markUpdated(CONTACTS);
    }

    /** The stored friends: NORMAL rows that are registered (a stranger who wrote is NORMAL, not registered). */
    public static List<String> getNormalChats(SQLiteDatabase db) {
        return mids(db, "status = ? AND relation IN (?, ?)", String.valueOf(ContactStatus.NORMAL.code),
                String.valueOf(ContactRelation.ONEWAY.code), String.valueOf(ContactRelation.BOTH.code));
    }

    public static List<String> getBlockedChats(SQLiteDatabase db) {
        return midsWithStatus(db, ContactStatus.BLOCKED);
    }

    public static List<String> getRecommendedChats(SQLiteDatabase db) {
        return midsWithStatus(db, ContactStatus.RECOMMENDED);
    }

    public static List<String> getBlockedRecommendedChats(SQLiteDatabase db) {
        return midsWithStatus(db, ContactStatus.BLOCKED_RECOMMENDED);
    }

    /**
     * Fetches every stored friend from the server again and writes the answers back.
     */
    public static void syncFriends(SQLiteDatabase db) throws ServerException, ClientException {
        for (String mid : getNormalChats(db)) {
            RemoteContact contact = ChatRecordRepository.getInstance().fetchContact(mid);
            if (contact != null) {
                saveContact(contact);
            }
        }
    }

    public static int countFriends(SQLiteDatabase db) {
        return count(db, "status = ? AND hidden = 0 AND relation IN (?, ?)", new String[]{String.valueOf(ContactStatus.NORMAL.code),
                String.valueOf(ContactRelation.ONEWAY.code), String.valueOf(ContactRelation.BOTH.code)});
    }

    public static int countBuddyDirectory(SQLiteDatabase db) {
        return count(db, "status = ? AND contact_kind = ?", new String[]{String.valueOf(ContactStatus.NORMAL.code), String.valueOf(ChatKind.BUDDY.code)});
    }

    public static FriendRowData getIconHandler() {
        return new FriendCursorAdapter();
    }

    public static FriendRowData getFriendRowData() {
        return new FriendCursorAdapter();
    }

    public static FriendCursorAdapter getRowReader() {
        return new FriendCursorAdapter();
    }

    public static FriendRowData newRowData() {
        return new FriendCursorAdapter();
    }

    public static Cursor queryBlocked(SQLiteDatabase db, String search) {
        return query(db, search, null, null, null, null,
                new ContactStatus[]{ContactStatus.BLOCKED, ContactStatus.BLOCKED_RECOMMENDED}, null, false, null);
    }

    public static Cursor queryHidden(SQLiteDatabase db, String search) {
        return query(db, search, null, null, Boolean.TRUE, null, new ContactStatus[]{ContactStatus.NORMAL}, null, false, null);
    }

    public static Cursor searchFriends(SQLiteDatabase db, String search) {
        return query(db, search, null, null, null, null, new ContactStatus[]{ContactStatus.NORMAL}, null, false, null);
    }

    public static Cursor queryFriends(SQLiteDatabase db, String search, Collection excluded, Boolean hidden, ChatKind[] kinds) {
        return query(db, search, null, excluded, hidden, new ContactRelation[]{ContactRelation.ONEWAY, ContactRelation.BOTH},
                new ContactStatus[]{ContactStatus.NORMAL}, kinds, false, null);
    }

    /**
     * The favourite friends.
     */
    public static Cursor queryFriends(SQLiteDatabase db, String search, Collection excluded, ChatKind[] kinds) {
        return query(db, search, null, excluded, Boolean.FALSE, new ContactRelation[]{ContactRelation.ONEWAY, ContactRelation.BOTH},
                new ContactStatus[]{ContactStatus.NORMAL}, kinds, true, null);
    }

    public static Cursor queryFriendsByFlag(SQLiteDatabase db, String search, Collection excluded, Boolean hidden, ChatKind[] kinds) {
        return queryFriends(db, search, excluded, hidden, kinds);
    }

    public static Cursor queryContacts(SQLiteDatabase db, String search, List<String> mids, Collection excluded, boolean hidden,
            ContactRelation[] relations, ContactStatus[] statuses, ChatKind[] kinds, String[] columns) {
        return query(db, search, mids, excluded, Boolean.valueOf(hidden), relations, statuses, kinds, false, columns);
    }

    public static ChatNotifier getInstance() {
        return instance;
    }

    public final String getContactId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("m_id"));
    }

    public static ChatMessage query(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static ChatMessage find(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static ChatMessage findByMid(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static ChatMessage findChatMessage(SQLiteDatabase db, String mid) {
        return selectChat(db, mid);
    }

    public static void delete(SQLiteDatabase db, String mid) {
        deleteChat(db, mid);
    }

    public static void clearChat(SQLiteDatabase db, String mid) {
        removeChat(db, mid);
    }

    public static void removeContact(SQLiteDatabase db, String mid) {
        deleteChat(db, mid);
    }

    public static boolean isGroup(ChatMessage chat) {
        return chatType(chat) == ChatType.GROUP;
    }

    public static boolean isRoom(ChatMessage chat) {
        return chatType(chat) == ChatType.ROOM;
    }

    private static ChatType chatType(ChatMessage chat) {
        ChatInfo info = chat != null ? ChatDao.getChat(chat.getName()) : null;
        return info != null ? info.getType() : null;
    }

    public static void updateStatus(SQLiteDatabase db, String mid, ContactStatus status) {
        ContentValues values = new ContentValues();
        values.put("status", status.code);
        db.update(CONTACTS, values, "m_id = ?", new String[]{mid});
    }

    public static void updateFlags(SQLiteDatabase db, String mid, int flags) {
        ContentValues values = new ContentValues();
        values.put("capable_flags", flags);
        db.update(CONTACTS, values, "m_id = ?", new String[]{mid});
    }

    public static void updateAccountType(SQLiteDatabase db, String mid, AccountType accountType, String statusMessage) {
        ContentValues values = new ContentValues();
        if (accountType != null) {
            values.put("buddy_category", accountType.code);
        }
        values.put("status_msg", statusMessage);
        db.update(CONTACTS, values, "m_id = ?", new String[]{mid});
    }

    public static int countBlockedStatuses(SQLiteDatabase db, ContactStatus[] statuses) {
        Cursor cursor = query(db, null, null, null, null, null, statuses, null, false, new String[]{"COUNT(*)"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static List<ContactModel> queryBlockedStatuses(SQLiteDatabase db, ContactStatus[] statuses, ContactSortOrder order) {
        List<ContactModel> result = new ArrayList<ContactModel>();
        StringBuilder sql = new StringBuilder("SELECT * FROM contacts WHERE 1 = 1");
        List<String> args = new ArrayList<String>();
        List<String> codes = new ArrayList<String>();
        for (ContactStatus status : statuses) {
            codes.add(String.valueOf(status.code));
        }
        appendIn(sql, args, "status", codes, false);
        sql.append(" ORDER BY ").append(order.sortOrder);
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                result.add(toContactModel(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static int getHiddenContactCount(SQLiteDatabase db) {
        return count(db, "status = ? AND hidden = 1", new String[]{String.valueOf(ContactStatus.NORMAL.code)});
    }

    public static Cursor getHiddenContacts(SQLiteDatabase db) {
        return queryHidden(db, null);
    }

    public static Cursor queryChats(SQLiteDatabase db, String search, Collection excluded, Boolean hidden, ChatKind[] kinds) {
        return queryFriends(db, search, excluded, hidden, kinds);
    }

    public static Cursor queryChatsByName(SQLiteDatabase db, String search) {
        return searchFriends(db, search);
    }

    /**
     * Builds one parameterised SELECT over the contacts table; a null filter is left out.
     */
    private static Cursor query(SQLiteDatabase db, String search, Collection mids, Collection excluded, Boolean hidden,
            ContactRelation[] relations, ContactStatus[] statuses, ChatKind[] kinds, boolean favoriteOnly, String[] columns) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "" : ", ").append(columns[i]);
            }
        } else {
            sql.append("m_id AS _id, *");
        }
        sql.append(" FROM contacts WHERE 1 = 1");
        List<String> args = new ArrayList<String>();
        if (search != null && search.length() > 0) {
            sql.append(" AND (name LIKE ? OR custom_name LIKE ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        if (mids != null) {
            appendIn(sql, args, "m_id", mids, false);
        }
        if (excluded != null && !excluded.isEmpty()) {
            appendIn(sql, args, "m_id", excluded, true);
        }
        if (hidden != null) {
            sql.append(" AND hidden = ?");
            args.add(hidden.booleanValue() ? "1" : "0");
        }
        if (relations != null) {
            List<String> codes = new ArrayList<String>();
            for (ContactRelation relation : relations) {
                codes.add(String.valueOf(relation.code));
            }
            appendIn(sql, args, "relation", codes, false);
        }
        if (statuses != null) {
            List<String> codes = new ArrayList<String>();
            for (ContactStatus status : statuses) {
                codes.add(String.valueOf(status.code));
            }
            appendIn(sql, args, "status", codes, false);
        }
        if (kinds != null) {
            List<String> codes = new ArrayList<String>();
            for (ChatKind kind : kinds) {
                codes.add(String.valueOf(kind.code));
            }
            appendIn(sql, args, "contact_kind", codes, false);
        }
        if (favoriteOnly) {
            sql.append(" AND favorite > 0");
        }
        sql.append(" ORDER BY name COLLATE NOCASE");
        return db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
    }

    private static void appendIn(StringBuilder sql, List<String> args, String column, Collection values, boolean negate) {
        sql.append(" AND ").append(column).append(negate ? " NOT IN (" : " IN (");
        int i = 0;
        for (Object value : values) {
            sql.append(i++ == 0 ? "?" : ",?");
            args.add(String.valueOf(value));
        }
        sql.append(")");
    }

    private static int count(SQLiteDatabase db, String where, String[] args) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM contacts WHERE " + where, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> midsWithStatus(SQLiteDatabase db, ContactStatus status) {
        return mids(db, "status = ?", String.valueOf(status.code));
    }

    private static List<String> mids(SQLiteDatabase db, String where, String... args) {
        List<String> mids = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT m_id FROM contacts WHERE " + where, args);
        try {
            while (cursor.moveToNext()) {
                mids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return mids;
    }

    private static ChatMessage toChat(Cursor c) {
        ChatMessage chat = new ChatMessage();
        chat.setName(c.getString(c.getColumnIndex("m_id")));
        chat.setId(c.getString(c.getColumnIndex("contact_id")));
        chat.setTitle(ContactKeyCipher.decryptOrDefaultSecondary(c.getString(c.getColumnIndex("contact_key")), ""));
        chat.setBody(c.getString(c.getColumnIndex("name")));
        chat.setSubtitle(c.getString(c.getColumnIndex("server_name")));
        chat.setImageUrl(c.getString(c.getColumnIndex("addressbook_name")));
        chat.setLinkUrl(c.getString(c.getColumnIndex("custom_name")));
        chat.setFooter(c.getString(c.getColumnIndex("status_msg")));
        chat.setLabel(c.getString(c.getColumnIndex("picture_status")));
        chat.setThumbnailUrl(c.getString(c.getColumnIndex("picture_path")));
        chat.setRegisterState(ContactRelation.fromCode(CursorReader.getIntOrDefault(c, "relation", ContactRelation.NOT_REGISTERED.code)));
        chat.setContactStatus(ContactStatus.fromCode(CursorReader.getIntOrDefault(c, "status", ContactStatus.NORMAL.code)));
        chat.setBlocked(CursorReader.getIntOrDefault(c, "is_first", 1) == 0);
        chat.setRelation(ContactClass.fromCode(CursorReader.getIntOrDefault(c, "display_type", ContactClass.NORMAL.code)));
        chat.setFlags(CursorReader.getIntOrDefault(c, "capable_flags", 0));
        chat.setKind(ChatKind.fromCode(CursorReader.getIntOrDefault(c, "contact_kind", ChatKind.NORMAL.code)));
        chat.setCount(CursorReader.getIntOrDefault(c, "contact_type", -1));
        chat.setVisible(CursorReader.getIntOrDefault(c, "hidden", 0) == 1);
        chat.setTimeoutMillis(CursorReader.getLongOrDefault(c, "favorite", 0L));
        chat.setCreatedTime(CursorReader.getLongOrDefault(c, "created_time", -1L));
        chat.setUpdatedTime(CursorReader.getLongOrDefault(c, "updated_time", -1L));
        return chat;
    }

    private static Cursor queryByMids(SQLiteDatabase db, List<String> mids) {
        StringBuilder sql = new StringBuilder("SELECT * FROM contacts WHERE m_id IN (");
        for (int i = 0; i < mids.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(")");
        return db.rawQuery(sql.toString(), mids.toArray(new String[mids.size()]));
    }

    private static ContactModel toContactModel(Cursor cursor) {
        ContactModel contact = new ContactModel();
        contact.setMid(cursor.getString(cursor.getColumnIndex("m_id")));
        contact.setDisplayName(cursor.getString(cursor.getColumnIndex("name")));
        contact.setOriginalName(cursor.getString(cursor.getColumnIndex("server_name")));
        contact.setStatusMessage(cursor.getString(cursor.getColumnIndex("status_msg")));
        contact.setPictureStatus(cursor.getString(cursor.getColumnIndex("picture_status")));
        contact.setPicturePath(cursor.getString(cursor.getColumnIndex("picture_path")));
        contact.setContactType(ContactType.fromCode(CursorReader.getIntOrDefault(cursor, "contact_type", ContactType.NORMAL.code)));
        contact.setNotificationMode(ContactRelation.fromCode(CursorReader.getIntOrDefault(cursor, "relation", ContactRelation.NOT_REGISTERED.code)));
        return contact;
    }

    public static int getNewCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM contacts WHERE display_type = ?", new String[]{String.valueOf(ContactClass.NEW.code)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static void resetNewCount(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("display_type", ContactClass.RECENT.code);
        db.update(CONTACTS, values, "display_type = ?", new String[]{String.valueOf(ContactClass.NEW.code)});
    }

    public static void setHasNew(SQLiteDatabase db, boolean hasNew) {
        ContentValues values = new ContentValues();
        values.put("is_first", hasNew ? 0 : 1);
        db.update(CONTACTS, values, "is_first = ?", new String[]{hasNew ? "1" : "0"});
    }

    /**
     * Sets is_first on every contact row; true is the value setHasNew(db, false) writes.
     */
    public static void updateAll(SQLiteDatabase db, boolean notNew) {
        ContentValues values = new ContentValues();
        values.put("is_first", notNew ? 1 : 0);
        db.update(CONTACTS, values, null, null);
    }

    /**
     * Sets the unread flag of the status message on every contact row.
     */
    public static void updateAllStatus(SQLiteDatabase db, YesNoFlag unread) {
        ContentValues values = new ContentValues();
        values.put("is_unread_status_msg", unread == YesNoFlag.YES ? 1 : 0);
        db.update(CONTACTS, values, null, null);
    }

    /** Stores the text a contact request brought back on the contact's row. */
    public static void notifyEvent(SQLiteDatabase db, String mid, String content) {
        ContentValues values = new ContentValues();
        values.put("status_msg", content);
        db.update(CONTACTS, values, "m_id = ?", new String[]{mid});
    }

    /** The contact keys (phone numbers, e-mail addresses) of the device contacts that are registered users. */
    public static Set<String> loadRegisteredSet(SQLiteDatabase db) {
        Set<String> keys = new HashSet<String>();
        Cursor cursor = db.rawQuery("SELECT contact_key FROM contacts WHERE contact_key IS NOT NULL AND relation != ?",
                new String[]{String.valueOf(ContactRelation.NOT_REGISTERED.code)});
        try {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return keys;
    }
}
