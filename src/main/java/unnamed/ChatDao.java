/*
 * Reads and writes rows of the chat table in the main database, plus a join against contacts, on
 * behalf of the rest of the app. Query methods either hand back a raw Cursor that the caller must
 * close, or close their own cursor in a finally block and return a value. Writes either run at
 * once on the writable database and then call TableUpdateTimes.markUpdated("chat"), or, when the
 * caller's flag says not to persist, are handed to DbTasks to run later. upsertChat is the meeting
 * point: saveChat calls it directly and deleteChatInfo calls it from the queued path. It decides
 * between a full insert and updateChatLastMessage.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ChatDao
{
    /**
     * Aliases each column to its own bare name, so cursor readers such as
     * ChatTable.X.getString(cursor) find columns by the same names as in the table. SORT_TIME and
     * PEER_MID are not selected, but they can still be used in the where and order clauses that
     * callers append after the alias c.
     */
    private static final String baseSelect = "select " +
            "c." + ChatTable.CHAT_ID.name + " " + ChatTable.CHAT_ID.name +
            ",c." + ChatTable.OWNER_MID.name + " " + ChatTable.OWNER_MID.name +
            ",c." + ChatTable.CREATOR_MID.name + " " + ChatTable.CREATOR_MID.name +
            ",c." + ChatTable.LAST_MESSAGE.name + " " + ChatTable.LAST_MESSAGE.name +
            ",c." + ChatTable.LAST_TIME.name + " " + ChatTable.LAST_TIME.name +
            ",c." + ChatTable.LAST_MESSAGE_ID.name + " " + ChatTable.LAST_MESSAGE_ID.name +
            ",c." + ChatTable.MESSAGE_COUNT.name + " " + ChatTable.MESSAGE_COUNT.name +
            ",c." + ChatTable.READ_COUNT.name + " " + ChatTable.READ_COUNT.name +
            ",c." + ChatTable.TYPE.name + " " + ChatTable.TYPE.name +
            ",c." + ChatTable.MARKED.name + " " + ChatTable.MARKED.name +
            ",c." + ChatTable.TITLE.name + " " + ChatTable.TITLE.name +
            ",c." + ChatTable.CHAT_NAME.name + " " + ChatTable.CHAT_NAME.name +
            ",c." + ChatTable.NOTIFICATION_DISABLED.name + " " + ChatTable.NOTIFICATION_DISABLED.name +
            ",c." + ChatTable.HIDDEN.name + " " + ChatTable.HIDDEN.name +
            " from " + ChatTable.TABLE.name + " c";

    /**
     * Returns every chat whose hidden flag is 0, with the highest SORT_TIME first; the caller owns
     * and must close the cursor.
     */
    public static final Cursor queryVisibleChats() {
        StringBuilder sql = new StringBuilder();
        sql.append(baseSelect).append(" where c.").append(ChatTable.HIDDEN.name).append("=0 order by c.").append(ChatTable.SORT_TIME.name).append(" desc");
        return DatabaseManager.getReadable(DbType.MAIN).rawQuery(sql.toString(), null);
    }

    /**
     * The left outer join keeps chats that have no matching contact, because the joined status is
     * then null and passes the "status is null" test. A contact matches when its m_id equals
     * either the chat id or the chat's peer mid. Chats whose contact has one of the four listed
     * status codes are dropped.
     */
    public static final Cursor queryChatsExcludingBlocked() {
        StringBuilder sql = new StringBuilder();
        sql.append(baseSelect)
           .append(" left outer join contacts contacts on (c.").append(ChatTable.CHAT_ID.name)
           .append("=contacts.m_id or c.").append(ChatTable.PEER_MID.name).append("=contacts.m_id)")
           .append(" where c.").append(ChatTable.HIDDEN.name).append("=0")
           .append(" and (status is null or contacts.status not in(")
           .append(ContactStatus.BLOCKED.code).append(",")
           .append(ContactStatus.BLOCKED_RECOMMENDED.code).append(",")
           .append(ContactStatus.UNREGISTERED.code).append(",")
           .append(ContactStatus.DELETED_BLOCKED.code).append("))")
           .append(" order by c.").append(ChatTable.SORT_TIME.name).append(" desc");
        return DatabaseManager.getReadable(DbType.MAIN).rawQuery(sql.toString(), null);
    }

    /**
     * Returns all columns of the chat row with the given id through SQLiteDatabase.query, binding
     * the id as a selection argument; the caller closes the cursor.
     */
    public static final Cursor queryChatByMid(String mid) {
        new StringBuilder("select * from chat where ").append(ChatTable.CHAT_ID.name).append(" = ?");
        SQLiteDatabase database = DatabaseManager.getReadable(DbType.MAIN);
        String table = "chat";
        String where = ChatTable.CHAT_ID.name + " = ?";
        return database.query(table, null, where, new String[]{mid}, null, null, null);
    }

    /**
     * Opens the readable database, then always returns an immutable empty list.
     */
    public static final List listPendingChats() {
        DatabaseManager.getReadable(DbType.MAIN);
        return Collections.emptyList();
    }

    public static final List getEmptyList() {
        return Collections.emptyList();
    }

    public static final boolean hasChat(String mid) {
        return existsChat(DatabaseManager.getReadable(DbType.MAIN), mid);
    }

    /**
     * Returns true when at least one row has the id. It closes the cursor on every path, including
     * when rawQuery or moveToFirst throws.
     */
    private static boolean existsChat(SQLiteDatabase database, String mid) {
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select * from ").append(ChatTable.TABLE.name).append(" where ").append(ChatTable.CHAT_ID.name).append("=?");
            cursor = database.rawQuery(sql.toString(), new String[]{mid});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Throwable t) {
                    throw t;
                }
            }
        }
    }

    public static ChatInfo getChat(String mid) {
        return readChat(mid, DatabaseManager.getReadable(DbType.MAIN));
    }

    /**
     * Returns null when no row has the id; otherwise it copies each aliased column of baseSelect
     * into a new ChatInfo. Both counts are read with -1 as their default value.
     */
    private static ChatInfo readChat(String mid, SQLiteDatabase database) {
        ChatInfo chat = null;
        Cursor cursor = null;
        try {
            List pendingChats = listPendingChats();
            StringBuilder sql = new StringBuilder();
            sql.append(baseSelect).append(" where c.").append(ChatTable.CHAT_ID.name).append("=?");
            cursor = database.rawQuery(sql.toString(), new String[]{mid});
            if (cursor.moveToFirst()) {
                chat = new ChatInfo();
                chat.setChatId(ChatTable.CHAT_ID.getString(cursor));
                chat.setOwnerMid(ChatTable.OWNER_MID.getString(cursor));
                chat.setCreatorMid(ChatTable.CREATOR_MID.getString(cursor));
                chat.setLastMessage(ChatTable.LAST_MESSAGE.getString(cursor));
                chat.setLastTime(ChatTable.LAST_TIME.getDate(cursor));
                chat.setLastMessageId(ChatTable.LAST_MESSAGE_ID.getString(cursor));
                chat.setMessageCount(ChatTable.MESSAGE_COUNT.getInt(cursor, -1));
                chat.setReadCount(ChatTable.READ_COUNT.getInt(cursor, -1));
                chat.setType(ChatType.fromCode(ChatTable.TYPE.getInt(cursor)));
                chat.setMarked(ChatTable.MARKED.getBoolean(cursor));
                // listPendingChats returns an empty list, so the null branch is a guard and the
                // chat receives that empty list.
                chat.setSavedMessages(pendingChats == null ? new ArrayList() : pendingChats);
                chat.setTitle(ChatTable.TITLE.getString(cursor));
                chat.setChatName(ChatTable.CHAT_NAME.getString(cursor));
                chat.setNotificationDisabled(ChatTable.NOTIFICATION_DISABLED.getBoolean(cursor));
                chat.setHidden(ChatTable.HIDDEN.getBoolean(cursor));
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Throwable t) {
                    throw t;
                }
            }
        }
        return chat;
    }

    /**
     * Collects every chat id in query order, hidden chats included, and returns an empty list when
     * the table has no rows.
     */
    public static List getAllMids() {
        Cursor cursor = null;
        List mids = new ArrayList();
        SQLiteDatabase database = DatabaseManager.getReadable(DbType.MAIN);
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append(ChatTable.CHAT_ID.name).append(" from ").append(ChatTable.TABLE.name);
            cursor = database.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                String mid = cursor.getString(0);
                mids.add(mid);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Throwable t) {
                    throw t;
                }
            }
        }
        return mids;
    }

    /**
     * Sums message_count minus read_count over non-hidden chats and skips any row whose difference
     * is zero or negative. For example, rows 5-2 and 1-4 give 3 and -3, so the total is 3.
     */
    public static int getTotalUnreadCount() {
        Cursor cursor = null;
        int total = 0;
        SQLiteDatabase database = DatabaseManager.getReadable(DbType.MAIN);
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append(ChatTable.MESSAGE_COUNT.name).append("-").append(ChatTable.READ_COUNT.name)
               .append(" from ").append(ChatTable.TABLE.name)
               .append(" where ").append(ChatTable.HIDDEN.name).append("=0");
            cursor = database.rawQuery(sql.toString(), null);
            if (cursor.moveToFirst()) {
                do {
                    int unread = cursor.getInt(0);
                    if (unread > 0) {
                        total += unread;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Throwable t) {
                    throw t;
                }
            }
        }
        return total;
    }

    /**
     * Unlike the total, this returns the raw difference for one chat, which can be negative. It
     * returns 0 when no row has the id.
     */
    public static int getUnreadCount(String mid) {
        int result = 0;
        SQLiteDatabase database = DatabaseManager.getReadable(DbType.MAIN);
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append(ChatTable.MESSAGE_COUNT.name).append("-").append(ChatTable.READ_COUNT.name)
               .append(" from ").append(ChatTable.TABLE.name)
               .append(" where ").append(ChatTable.CHAT_ID.name).append("=?");
            cursor = database.rawQuery(sql.toString(), new String[]{mid});
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Throwable t) {
                    throw t;
                }
            }
        }
        return result;
    }

    /**
     * With shouldPersist the row is written now through upsertChat; otherwise the chat and date go
     * to DbTasks, whose queued task later calls deleteChatInfo.
     */
    public static void saveChat(ChatInfo chat, Date date, boolean shouldPersist) {
        if (shouldPersist) {
            SQLiteDatabase database = DatabaseManager.getWritable(DbType.MAIN);
            upsertChat(database, chat);
        } else {
            DbTasks.enqueueMessageRemoval(chat, date);
        }
    }

    /**
     * The existence check and the write run on the same database handle that the caller passes in.
     */
    public static void upsertChat(SQLiteDatabase database, ChatInfo chat) {
        boolean existing = existsChat(database, chat.getChatId());
        if (!existing) {
            try {
                // SORT_TIME starts equal to LAST_TIME. NOTIFICATION_DISABLED stores the inverse of
                // isNotificationEnabled. If the insert throws, the exception is printed and
                // swallowed, so the caller is not told.
                ChatTable.TABLE.insert(database)
                    .putValue(ChatTable.CHAT_ID, chat.getChatId())
                    .putValue(ChatTable.CREATOR_MID, chat.getCreatorMid())
                    .putValue(ChatTable.LAST_MESSAGE, chat.getLastMessage())
                    .putValue(ChatTable.LAST_TIME, chat.getLastTime())
                    .putValue(ChatTable.SORT_TIME, chat.getLastTime())
                    .putValue(ChatTable.LAST_MESSAGE_ID, chat.getLastMessageId())
                    .putValue(ChatTable.MESSAGE_COUNT, Integer.valueOf(chat.getMessageCount()))
                    .putValue(ChatTable.READ_COUNT, Integer.valueOf(chat.getReadCount()))
                    .putValue(ChatTable.TYPE, chat.getType().getCode())
                    .putValue(ChatTable.MARKED, Boolean.valueOf(chat.isMarked()))
                    .putValue(ChatTable.NOTIFICATION_DISABLED, Boolean.valueOf(chat.isNotificationEnabled() ? false : true))
                    .putValue(ChatTable.HIDDEN, Boolean.valueOf(chat.isHidden()))
                    .putValue(ChatTable.CHAT_NAME, chat.getName())
                    .insert();
            } catch(Exception e) {
                e.printStackTrace();
            }
            List savedMessages = chat.getSavedMessages();
            if (savedMessages != null) {
                for (Object message : savedMessages) {
                }
            }
        } else {
            // For a chat that already exists, this sets the last message, adds 1 to message_count
            // and runs at once. It also sets both LAST_TIME and SORT_TIME when the chat has a last
            // time, and it leaves the hidden flag as it is.
            updateChatLastMessage(database, chat.getChatId(), chat.getLastMessage(), chat.getLastMessageId(), chat.getLastTime(), true, false, true, false);
        }
    }

    public static void clearChats() {
    }

    /**
     * When persist is false the database is null; that is safe only because markChatReadInDb never
     * touches the database on that branch.
     */
    public static void markChatRead(String mid, boolean persist) {
        SQLiteDatabase database = persist ? DatabaseManager.getWritable(DbType.MAIN) : null;
        markChatReadInDb(database, mid, persist);
    }

    public static void markChatReadInDb(SQLiteDatabase database, String mid, boolean persist) {
        if (persist) {
            StringBuilder sql = new StringBuilder();
            // Setting read_count equal to message_count makes this chat's unread difference 0 in
            // getUnreadCount and in the total.
            sql.append("update ").append(ChatTable.TABLE.name).append(" set ")
               .append(ChatTable.READ_COUNT.name).append("=").append(ChatTable.MESSAGE_COUNT.name)
               .append(" where ").append(ChatTable.CHAT_ID.name).append("=?");
            database.execSQL(sql.toString(), new String[]{mid});
            TableUpdateTimes.getInstance().markUpdated("chat");
        } else {
            // Without persist, the database is not touched; only DbTasks.enqueueChatDelete is
            // called with the id.
            DbTasks.enqueueChatDelete(mid);
        }
    }

    public static void setNotificationEnabled(String mid, boolean enabled) {
        SQLiteDatabase database = DatabaseManager.getWritable(DbType.MAIN);
        // The column stores the inverse of the argument: enabled=true writes false to
        // NOTIFICATION_DISABLED.
        ChatTable.TABLE.update(database)
            .putValue(ChatTable.NOTIFICATION_DISABLED, Boolean.valueOf(enabled ? false : true))
            .where(ChatTable.CHAT_ID.selection(), new String[]{mid})
            .execute();
    }

    public static void clearLastMessage(String mid) {
        SQLiteDatabase database = DatabaseManager.getWritable(DbType.MAIN);
        UpdateQuery query = ChatTable.TABLE.update(database)
            .putValue(ChatTable.LAST_MESSAGE, (Object)null)
            .putValue(ChatTable.LAST_MESSAGE_ID, (Object)null)
            .putValue(ChatTable.MESSAGE_COUNT, Integer.valueOf(0))
            .putValue(ChatTable.READ_COUNT, Integer.valueOf(0));
        // Without a chat id every chat is cleared
        if (StringUtils.isNotEmpty(mid)) {
            query.where(ChatTable.CHAT_ID.selection(), new String[]{mid});
        }
        query.execute();
    }

    /**
     * hasDate=true updates LAST_TIME but keeps SORT_TIME, so the chat keeps its place in the lists
     * ordered by SORT_TIME. incrementUnread adds 1 to message_count, and unhide clears the hidden
     * flag. execImmediate chooses between running now and queueing through DbTasks.enqueueSql.
     */
    public static void updateChatLastMessage(SQLiteDatabase database, String mid, String lastMsgText, String lastMsgId,
            Date dateInfo, boolean incrementUnread, boolean hasDate, boolean execImmediate, boolean unhide) {
        StringBuilder sql = new StringBuilder();
        // One slot each for the message text and the chat id, plus the optional ones
        String[] args = new String[(dateInfo == null ? 0 : (hasDate ? 1 : 2)) + ((lastMsgId == null ? 0 : 1) + 2)];
        int argIdx = 0;
        sql.append("update ").append(ChatTable.TABLE.name).append(" set ")
           .append(ChatTable.LAST_MESSAGE.name).append("=?");
        args[argIdx++] = lastMsgText;
        if (lastMsgId != null) {
            sql.append(",").append(ChatTable.LAST_MESSAGE_ID.name).append("=?");
            args[argIdx++] = lastMsgId;
        }
        if (dateInfo != null) {
            sql.append(",").append(ChatTable.LAST_TIME.name).append("=?");
            // Times are bound as epoch milliseconds in string form.
            args[argIdx++] = String.valueOf(dateInfo.getTime());
            if (!hasDate) {
                sql.append(",").append(ChatTable.SORT_TIME.name).append("=?");
                args[argIdx++] = String.valueOf(dateInfo.getTime());
            }
        }
        if (incrementUnread) {
            sql.append(",").append(ChatTable.MESSAGE_COUNT.name).append("=").append(ChatTable.MESSAGE_COUNT.name).append("+1");
        }
        if (unhide) {
            sql.append(",").append(ChatTable.HIDDEN.name).append("=0");
        }
        sql.append(" where ").append(ChatTable.CHAT_ID.name).append("=?");
        // The chat id always takes the last slot, because argIdx has already advanced past every
        // optional value.
        args[argIdx] = mid;
        if (execImmediate) {
            database.execSQL(sql.toString(), args);
            TableUpdateTimes.getInstance().markUpdated("chat");
        } else {
            DbTasks.enqueueSql(sql.toString(), args);
        }
    }

    /**
     * count is concatenated into the SQL as an integer rather than bound. A negative count such as
     * -3 produces "+-3", which SQLite evaluates as subtraction.
     */
    public static void addUnreadCount(String mid, int count, boolean persist) {
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append(ChatTable.TABLE.name).append(" set ")
           .append(ChatTable.MESSAGE_COUNT.name).append("=").append(ChatTable.MESSAGE_COUNT.name).append("+").append(count)
           .append(" where ").append(ChatTable.CHAT_ID.name).append("=?");
        if (persist) {
            DatabaseManager.getWritable(DbType.MAIN).execSQL(sql.toString(), new String[]{mid});
            TableUpdateTimes.getInstance().markUpdated("chat");
        } else {
            DbTasks.enqueueSqlTracked(sql.toString(), new String[]{mid});
        }
    }

    /**
     * An empty or null id makes this a no-op; a null name is written as null.
     */
    public static final void setChatName(String mid, String name) {
        if (StringUtils.isNotEmpty(mid)) {
            SQLiteDatabase database = DatabaseManager.getWritable(DbType.MAIN);
            ChatTable.TABLE.update(database)
                .putValue(ChatTable.CHAT_NAME, (Object)name)
                .where(ChatTable.CHAT_ID.selection(), new String[]{mid})
                .execute();
        }
    }

    public static void deleteChat(String mid) {
        SQLiteDatabase database = DatabaseManager.getWritable(DbType.MAIN);
        ChatTable.TABLE.delete(database)
            .where(ChatTable.CHAT_ID.selection(), new String[]{mid})
            .execute();
    }

    /**
     * The batched half of saveChat (its queued task, MessageDeleteTask): writes the chat row.
     */
    public static void deleteChatInfo(SQLiteDatabase database, ChatInfo chat) {
        upsertChat(database, chat);
    }

    /**
     * The hidden value is bound as the string "1" or "0". Unlike setNotificationEnabled, this path
     * also calls markUpdated("chat").
     */
    public static final void setChatHidden(String mid, boolean hidden) {
        SQLiteDatabase database = DatabaseManager.getWritable(DbType.MAIN);
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append(ChatTable.TABLE.name).append(" set ")
           .append(ChatTable.HIDDEN.name).append("=? where ").append(ChatTable.CHAT_ID.name).append("=?");
        database.execSQL(sql.toString(), new String[]{hidden ? "1" : "0", mid});
        TableUpdateTimes.getInstance().markUpdated("chat");
    }

    /**
     * Returns "" when the id is empty or no row has it. It returns null when the row's title
     * column is null, since Cursor.getString yields null for a null value.
     */
    public static final String getChatTitle(String mid) {
        String title = "";
        if (StringUtils.isNotEmpty(mid)) {
            SQLiteDatabase database = DatabaseManager.getReadable(DbType.MAIN);
            Cursor cursor = null;
            try {
                StringBuilder sql = new StringBuilder();
                sql.append("select ").append(ChatTable.TITLE.name).append(" from ").append(ChatTable.TABLE.name)
                   .append(" where ").append(ChatTable.CHAT_ID.name).append("=?");
                cursor = database.rawQuery(sql.toString(), new String[]{mid});
                if (cursor.moveToFirst()) {
                    title = cursor.getString(0);
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch(Throwable t) {
                        throw t;
                    }
                }
            }
        }
        return title;
    }
}
