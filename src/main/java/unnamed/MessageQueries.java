/*
 * Reads and writes message rows of the chat history table through a select/update/insert/delete
 * builder and a few raw SQL statements. Most reads run through queryMessages, queryMessagesInDb
 * and queryBuildAndRun, which turns optional filters into one AND-joined WHERE clause with bound
 * arguments, takes its columns from newSelectBuilder and its sort from buildOrderClause.
 * messageFromCursor maps a row to a MessageRecord, and saveMessage writes one back by update or
 * insert. No mutable state is kept, and methods that touch the database without being given one
 * fetch the main database from DatabaseManager. Returned cursors are the caller's to close, while
 * methods that read a cursor themselves close it in a finally block.
 */
package unnamed;

import jp.quatenex.line.android.activity.chathistory.CursorChatHistoryItemReader;
import jp.quatenex.line.android.model.MessageType;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageQueries {

    private static final MessageQueries instance = new MessageQueries();

    /**
     * Selects every row whose server id is one of ids; the IN clause from SqlUtils is bound to the
     * same array, so each element fills one placeholder.
     */
    public static Cursor queryCursorByIds(final SQLiteDatabase db, final String[] ids){
        return ObsMessageTable.TABLE.select(db).where(SqlUtils.buildInClause(ObsMessageTable.SERVER_ID.name, ids), ids).query();
    }

    /**
     * Whole chat with no row cap: the -1 limit fails the limit > 0 test in queryBuildAndRun.
     */
    public static Cursor queryChatMessages(final String chatIdentifier) {
        return MessageQueries.queryChatMessagesLimit(chatIdentifier, -1);
    }

    /**
     * Newest first by sent time, with the local ID as tiebreak so rows sent at the same instant
     * keep a fixed order. A limit of 0 or below returns every row of the chat.
     */
    public static Cursor queryChatMessagesLimit(final String chatIdentifier, final int limit) {
        return MessageQueries.queryMessages(
                chatIdentifier,
                null,
                null,
                null,
                null,
                null, new OrderClause[] { ObsMessageTable.SENT_TIME.desc(), ObsMessageTable.ID.desc() },
                limit);
    }

    /**
     * Pages forward through a chat: rows with a local ID greater than msgId, oldest first, at most
     * 1000 per call. It calls queryBuildAndRun directly because only that method takes the
     * lower-bound ID; a null msgId drops the bound and returns the chat's first 1000 rows. EXTRA
     * is not selected here because neither a server id nor an ID list is given.
     */
    public static Cursor queryMessagesFromId(final SQLiteDatabase db, final String chatIdentifier, final Long msgId) {
        return MessageQueries.queryBuildAndRun(
                db,
                chatIdentifier,
                null,
                null,
                null,
                null,
                null, new OrderClause[] { ObsMessageTable.SENT_TIME.asc(), ObsMessageTable.ID.asc() },
                1000,
                msgId);
    }

    /**
     * Same filter and order as queryChatMessages, but run on the database the caller passes in
     * rather than one fetched from DatabaseManager.
     */
    public static Cursor queryChatMessagesInDb(final SQLiteDatabase db, final String chatIdentifier) {
        return MessageQueries.queryMessagesInDb(
                db,
                chatIdentifier,
                null,
                null,
                null,
                null,
                null, new OrderClause[] { ObsMessageTable.SENT_TIME.desc(), ObsMessageTable.ID.desc() },
                -1);
    }

    /**
     * Collects up to 100 server ids of the chat, newest first, skipping rows whose server id is
     * null; skipped rows do not count toward the cap. When the chat has no rows, the shared
     * immutable empty list comes back instead of a new ArrayList.
     */
    public static List listChatIds(final String chatIdentifier){
        Cursor c = null;
        try {
            c = MessageQueries.queryChatMessagesLimit(chatIdentifier, -1);

            if (c.moveToFirst()) {
                final List arr = new ArrayList();
                do {
                    final String id = ObsMessageTable.SERVER_ID.getString(c);
                    if (id != null)
                        arr.add(id);
                } while (c.moveToNext() && arr.size() < 100);
                return arr;
            }
        } finally {
            if (c != null) {
                // Errors from close are swallowed so they cannot replace the value or exception
                // already leaving the try block.
                try {
                    c.close();
                } catch (Exception e) {}
            }
        }
        return Collections.emptyList();
    }

    /**
     * Builds two parallel lists of up to 100 entries: each row's server id and, at the same index,
     * its sender id or defaultId when the sender is null. A row without a server id adds to
     * neither list, so both lists keep the same length; with no rows both are empty.
     */
    public static AttachmentSource loadChatIdsWithDefault(final String chatIdentifier, final String defaultId){
        final List ids = new ArrayList();
        final List idsToThreads = new ArrayList();
        Cursor c = null;
        try {
            c = MessageQueries.queryChatMessagesLimit(chatIdentifier, -1);

            if (c.moveToFirst()) {
                do {
                    final String id = ObsMessageTable.SERVER_ID.getString(c);
                    final String tid = ObsMessageTable.SENDER_ID.getString(c);

                    if (id != null){
                        ids.add(id);
                        idsToThreads.add(tid != null ? tid : defaultId);
                    }
                } while (c.moveToNext() && ids.size() < 100);
            }
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {}
            }
        }
        return new AttachmentSource(ids, idsToThreads);
    }

    /**
     * Counts all rows of the chat on the main database, whatever their state or type.
     */
    public static int countChatMessages(final String chatIdentifier) {
        return MessageQueries.countMessagesInChat(
                DatabaseManager.getDatabase(DbType.MAIN), chatIdentifier);
    }

    /**
     * Runs a raw count(*) on chat_history with the chat id bound to the single placeholder of the
     * equals clause. The count stays 0 if the cursor has no row.
     */
    public static int countMessagesInChat(final SQLiteDatabase db, final String chatIdentifier) {
        int count = 0;
        Cursor c = null;
        try {
            c = db.rawQuery(
                    "select count(*) from chat_history where "
                            + ObsMessageTable.CHAT_ID.equalsClause(),
                            new String[] { chatIdentifier });
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * Returns the server id of the newest received, unread message of the four listed types;
     * passing true for receivedOrSent adds the READ_COUNT = 0 filter, giving seven bound arguments
     * in all. The query has no limit, but only the first row is read. Returns null when no row
     * matches; the server id read from a matching row may itself be null.
     */
    public static String findFirstIncomingChatId(final String chatIdentifier) {
        Cursor c = null;
        try {
            c = MessageQueries.queryMessages(
                    chatIdentifier,
                    null,
                    null,
                    new ChatMessageState[] { ChatMessageState.RECEIVED },
                    new MessageType[] { MessageType.MESSAGE, MessageType.STICKER, MessageType.VOIP, MessageType.POSTNOTIFICATION },
                    true,
                    new OrderClause[] { ObsMessageTable.SENT_TIME.desc() },
                    -1);
            if (c.moveToFirst()) {
                final String chatId = ObsMessageTable.SERVER_ID.getString(c);
                return chatId;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Scans rows of every chat whose state is not FAILED, in the order given by SENT_TIME's own
     * order clause, and returns the first server id that StringUtils.isNotEmpty accepts. Rows
     * failing that test are passed over; returns null when none qualifies.
     */
    public static String findFirstNonFailedChatId(){
        Cursor c = null;
        try {
            final StringBuilder sb = new StringBuilder();
            // A raw "name!=?" filter, bound below to the numeric value of FAILED.
            sb.append(ObsMessageTable.STATE.name).append("!=?");

            final SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
            c = ObsMessageTable.TABLE.select(db).addColumn(ObsMessageTable.SERVER_ID)
                    .where(sb.toString(), new String[] { String.valueOf( ChatMessageState.FAILED.getValue()) })
                    .orderBy(ObsMessageTable.SENT_TIME.orderClause())
                    .query();
            if (c.moveToFirst()) {
                do {
                    final String chatId = ObsMessageTable.SERVER_ID.getString(c);
                    if (StringUtils.isNotEmpty(chatId))
                        return chatId;
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Newest message of the chat that was received, sent or finished uploading and has one of the
     * four listed types; the limit of 1 makes the query return only that row. Returns null when
     * none matches.
     */
    public static MessageRecord findLatestMessage(final String chatIdentifier) {
        MessageRecord ret = null;
        Cursor c = null;
        try {
            c = MessageQueries.queryMessages(
                    chatIdentifier,
                    null,
                    null,
                    new ChatMessageState[] { ChatMessageState.RECEIVED, ChatMessageState.SENT, ChatMessageState.COMPLETE_UPLOAD },
                    new MessageType[] { MessageType.MESSAGE, MessageType.STICKER, MessageType.VOIP, MessageType.POSTNOTIFICATION },
                    null,
                    new OrderClause[] { ObsMessageTable.SENT_TIME.desc() },
                    1);
            if (c.moveToFirst()) {
                ret = MessageQueries.messageFromCursor(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Local row ID, not the server id, of the newest received message of the listed types, read or
     * unread, because receivedOrSent is null here. Returns null rather than -1 when nothing
     * matches.
     */
    public static Long findLatestIncomingId(final String chatIdentifier) {
        Cursor c = null;
        try {
            c = MessageQueries.queryMessages(
                    chatIdentifier,
                    null,
                    null,
                    new ChatMessageState[] { ChatMessageState.RECEIVED },
                    new MessageType[] { MessageType.MESSAGE, MessageType.STICKER, MessageType.VOIP, MessageType.POSTNOTIFICATION },
                    null,
                    new OrderClause[] { ObsMessageTable.SENT_TIME.desc() },
                    1);
            if (c.moveToFirst()) {
                final long id = ObsMessageTable.ID.getLong(c);
                return Long.valueOf(id);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Looks the row up by local ID; queryMessagesInDb wraps the single ID into an array, which
     * queryBuildAndRun turns into an ID equals clause. A null messageId leaves no filter at all,
     * so the first row of the whole table would come back.
     */
    public static MessageRecord findMessageById(final Long messageId) {
        MessageRecord ret = null;
        Cursor c = null;
        try {
            c = MessageQueries.queryMessages(
                    null,
                    messageId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -1);
            if (c.moveToFirst()) {
                ret = MessageQueries.messageFromCursor(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * The primitive mid is boxed to a Long and matched exactly; the caller must close the returned
     * cursor.
     */
    public static Cursor queryMessageById(long mid){
        return MessageQueries.queryMessages(
                null,
                mid,
                null,
                null,
                null,
                null,
                null,
                -1);
    }

    /**
     * Matches rows whose local ID is in ids, using an equals clause for one element and an IN list
     * for more; the column set from newSelectBuilder plus EXTRA is selected because an ID list is
     * given. A null or empty array applies no filter and returns every row.
     */
    public static Cursor queryMessagesByIds(final Long[] ids){
        return queryBuildAndRun(
                DatabaseManager.getDatabase(DbType.MAIN),
                null,
                ids,
                null,
                null,
                null,
                null,
                null,
                -1,
                null);
    }

    public static Cursor queryUnreadIncoming(final String chatIdentifier){

        // Unread received messages of the chat with the message, sticker, post-notification or
        // VoIP type, newest first with ID as tiebreak, carrying only the local ID, server id,
        // message key and parameters columns. The seven arguments follow the placeholders in
        // order: chat id, RECEIVED state, read count 0, then the four types of the IN list.
        return ObsMessageTable.TABLE.select(DatabaseManager.getDatabase(DbType.MAIN))
                .addColumn(ObsMessageTable.ID)
                .addColumn(ObsMessageTable.SERVER_ID)
                .addColumn(ObsMessageTable.MESSAGE_KEY)
                .addColumn(ObsMessageTable.PARAMETERS)
                .where(ObsMessageTable.CHAT_ID.equalsClause() + " AND "
                        + ObsMessageTable.STATE.equalsClause() + " AND "
                        + ObsMessageTable.READ_COUNT.equalsClause() + " AND "
                        + ObsMessageTable.MESSAGE_TYPE.name + " IN(?,?,?,?)",
                        new String[]{
                        chatIdentifier,
                        String.valueOf(ChatMessageState.RECEIVED.getValue()),
                        "0",
                        String.valueOf(MessageType.MESSAGE.getValue()),
                        String.valueOf(MessageType.STICKER.getValue()),
                        String.valueOf(MessageType.POSTNOTIFICATION.getValue()),
                        String.valueOf(MessageType.VOIP.getValue())
                        }
                )
                .orderBy(buildOrderClause(new OrderClause[] { ObsMessageTable.SENT_TIME.desc(), ObsMessageTable.ID.desc() }))
                .query();
    }

    /**
     * The value goes into the messageIdentifier slot, so it is matched against the server id
     * column across all chats with no ordering, and the first row the query yields becomes a
     * MessageRecord. Returns null when nothing matches.
     */
    public static MessageRecord findFirstMessageByChatId(final String chatIdentifier) {
        MessageRecord ret = null;
        Cursor c = null;
        try {
            c = MessageQueries.queryMessages(
                    null,
                    null,
                    chatIdentifier,
                    null,
                    null,
                    null,
                    null,
                    -1);
            if (c.moveToFirst()) {
                ret = MessageQueries.messageFromCursor(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Finds the row with this chat id and server id (messageKey fills the server id filter) on the
     * caller's database, limited to one row. saveMessage relies on this to choose between update
     * and insert; EXTRA is selected because a server id is given.
     */
    public static MessageRecord findMessageInChat(final SQLiteDatabase db, final String chatIdentifier,
                                                  final String messageKey) {
        MessageRecord ret = null;
        Cursor c = null;
        try {
            c = MessageQueries.queryMessagesInDb(
                    db,
                    chatIdentifier,
                    null,
                    messageKey,
                    null,
                    null,
                    null,
                    null,
                    1);
            if (c.moveToFirst()) {
                ret = MessageQueries.messageFromCursor(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Sent time of the row whose server id equals messageId, used as the cutoff in
     * markMessagesReadInDb. Returns -1 when no row matches, and that -1 is then bound as the
     * cutoff.
     */
    private static long findTimestampOfChat(final String messageId) {
        Cursor c = null;
        try {
            c = MessageQueries.queryMessages(
                    null,
                    null,
                    messageId,
                    null,
                    null,
                    null,
                    null,
                    -1);
            if (c.moveToFirst()) {
                return ObsMessageTable.SENT_TIME.getLong(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

	/**
	 * Cursor over image messages of the chat that are uploaded, sent or received, have a server id
	 * and do not carry attachment status -1, oldest first with ID as tiebreak.
	 * resetChatFlagByChatId writes that -1, which removes a row from this result.
	 */
	public static Cursor queryPendingMedia(final String chatId) {
		final SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);

		SelectQuery sq = ObsMessageTable.TABLE.select(db)
                .addColumn(ObsMessageTable.SERVER_ID)
                .addColumn(ObsMessageTable.ID)
                .addColumn(ObsMessageTable.MESSAGE_KEY)
                .addColumn(ObsMessageTable.SENT_TIME)
                .addColumn(ObsMessageTable.SENDER_ID);

        // The six arguments follow the placeholders in order: chat id, message type, attachment
        // type, then the three states of the IN list.
        final String[] args = new String[] {
                chatId,
                String.valueOf(MessageType.MESSAGE.getValue()),
                String.valueOf(ContentType.IMAGE.getValue()),
                String.valueOf(ChatMessageState.COMPLETE_UPLOAD.getValue()),
                String.valueOf(ChatMessageState.SENT.getValue()),
                String.valueOf(ChatMessageState.RECEIVED.getValue()) };

        // The IS NULL branch is needed because in SQL a comparison with NULL is never true, so
        // "status != -1" alone would also drop rows that have no status yet.
        sq.where(ObsMessageTable.CHAT_ID.equalsClause() + " AND "
                + ObsMessageTable.MESSAGE_TYPE.equalsClause() + " AND "
                + ObsMessageTable.ATTACHMENT_TYPE.equalsClause() + " AND "
                + ObsMessageTable.STATE.name + " in(?,?,?) AND "
                + ObsMessageTable.SERVER_ID.name + " IS NOT NULL AND "
                + "(" + ObsMessageTable.ATTACHMENT_STATUS.name + " IS NULL OR " + ObsMessageTable.ATTACHMENT_STATUS.name + " != -1)", args);
        final String sort = buildOrderClause(new OrderClause[] { ObsMessageTable.SENT_TIME.asc(),  ObsMessageTable.ID.asc() });
        // buildOrderClause returns a non-empty string for this two-element array, so the sort is
        // always applied here.
        if (sort != null && sort.length() > 0) {
            sq.orderBy(sort.toString());
        }
        return sq.query();
	}

    /**
     * Sets attachment status to -1 on every row whose server id equals the argument, which keeps
     * those rows out of queryPendingMedia; returns what execute reports.
     */
    public static int resetChatFlagByChatId(final String chatIdentifier){

        final SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        final UpdateQuery uq = ObsMessageTable.TABLE.update(db);
        uq.putValue(ObsMessageTable.ATTACHMENT_STATUS, Integer.valueOf(-1));
        return uq.where(ObsMessageTable.SERVER_ID.equalsClause(), new String[] { chatIdentifier }).execute();
    }

	/**
	 * Replaces the message key of the row with this local ID; a null id throws a
	 * NullPointerException at longValue before any query runs.
	 */
	public static int updateMessageKeyById(final Long id, final String messageKey) {
		final SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        final UpdateQuery uq = ObsMessageTable.TABLE.update(db);
        uq.putValue(ObsMessageTable.MESSAGE_KEY, (Object) messageKey);
        return uq.where(ObsMessageTable.ID.equalsClause(), new String[] { Long.toString(id.longValue()) }).execute();
	}

    /**
     * The same update keyed by the server id column instead of the local ID.
     */
    public static int updateMessageKeyByChat(final String chatIdentifier, final String messageKey) {
        final SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        final UpdateQuery uq = ObsMessageTable.TABLE.update(db);
        uq.putValue(ObsMessageTable.MESSAGE_KEY, (Object) messageKey);
        return uq.where(ObsMessageTable.SERVER_ID.equalsClause(), new String[] { chatIdentifier }).execute();
    }

	/**
	 * Counts rows in the SENDING state across all chats with a raw count(*) on chat_history; the
	 * result is 0 when the cursor has no row.
	 */
	private static int countSendingMessages() {
		int count = 0;
        final SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        Cursor c = null;
		try {
            c = db.rawQuery("select count(*) from chat_history"
                    + " where " + ObsMessageTable.STATE.equalsClause(),
                    new String[] { String.valueOf(ChatMessageState.SENDING.getValue()) });
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * Returns null, not an empty list, when no message is in the SENDING state, so callers must
	 * check for null; otherwise returns every sending message as a MessageRecord, oldest received
	 * time first. The count query runs first so the full column select is skipped when nothing is
	 * sending.
	 */
	public static List listSendingMessages() {
		List arr = null;
		if (MessageQueries.countSendingMessages() == 0) {
			return arr;
		}

        final SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
        final String[] args = new String[] {
                String.valueOf(ChatMessageState.SENDING.getValue())
        };
        // false leaves out EXTRA, which messageFromCursor does not read.
        final SelectQuery sq = MessageQueries.newSelectBuilder(database, false);
        sq.where( ObsMessageTable.STATE.equalsClause() + "", args);

        final String sort = buildOrderClause(new OrderClause[] { ObsMessageTable.RECEIVED_TIME.asc() });
        if (sort != null && sort.length() > 0) {
            sq.orderBy(sort.toString());
        }

        // The list is filled inside the try, so a failure in messageFromCursor still closes the
        // cursor in the finally block.
        Cursor c = sq.query();

		arr = new ArrayList();
		try {
			if (c.moveToFirst()) {
				do {
                    arr.add(MessageQueries.messageFromCursor(c));
				} while (c.moveToNext());
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return arr;
	}

	/**
	 * Joins the clauses as column name, " desc" for descending ones and a comma, then cuts the
	 * trailing comma; ascending clauses get no keyword because SQL sorts ascending by default.
	 * SENT_TIME.desc() and ID.desc() yield "<sent time name> desc,<id name> desc". Returns null
	 * for a null or empty array.
	 */
	private static String buildOrderClause(final OrderClause[] order) {
		String sort = null;
		if (order != null && order.length > 0) {
			final StringBuilder sb = new StringBuilder();
			for (final OrderClause co : order) {
				sb.append(co.column.name);
				if (co.descending) {
					sb.append(" desc");
				}
				sb.append(",");
			}
			// Removes only the last character, the comma appended after the final clause.
			sb.delete(sb.length() - 1, sb.length());
			sort = sb.toString();
		}
		return sort;
	}

	/**
	 * The writable main database is fetched only for the inbox path; the other path never uses the
	 * database argument, so null is passed there.
	 */
	public static void markMessagesRead(final String chatId, final String messageIdentifier, final boolean inbox) {
        final SQLiteDatabase database = inbox ? DatabaseManager.getWritableDatabase(DbType.MAIN) : null;
		MessageQueries.markMessagesReadInDb(database, chatId, messageIdentifier, inbox);
	}


	/**
	 * Inbox path: sets READ_COUNT to 1 on unread received messages of the chat with the four
	 * listed types whose sent time is at or before that of the message with server id
	 * messageIdentifier, so one call marks everything up to that point as read, then records an
	 * update time for chat_history. Otherwise the chat id and identifier go to
	 * DbTasks.enqueueKeyValue and no SQL runs here.
	 */
	public static void markMessagesReadInDb(final SQLiteDatabase database, final String chatId,
			final String messageIdentifier, final boolean inbox) {

        if (inbox) {
            final StringBuilder sb = new StringBuilder();
            sb.append("update ").append(ObsMessageTable.TABLE.name)
                    .append(" set ").append(ObsMessageTable.READ_COUNT.name).append("=1")
                    .append(" where ").append(ObsMessageTable.CHAT_ID.name)
                    .append("=? and ").append(ObsMessageTable.STATE.name).append("=?")
                    .append(" and ").append(ObsMessageTable.MESSAGE_TYPE.name).append(" in(?,?,?,?)")
                    .append(" and ").append(ObsMessageTable.READ_COUNT.name).append("=0")
                    .append(" and ").append(ObsMessageTable.SENT_TIME.name).append("<=?");

            // Argument order must follow the placeholders: chat id, RECEIVED state, the four types
            // of the IN list, then the cutoff time; the read count 0 is part of the SQL text and
            // takes no argument.
            final String[] args = new String[]{
                    chatId,
                    String.valueOf(ChatMessageState.RECEIVED.getValue()),
                    String.valueOf(MessageType.MESSAGE.getValue()),
                    String.valueOf(MessageType.STICKER.getValue()),
                    String.valueOf(MessageType.POSTNOTIFICATION.getValue()),
                    String.valueOf(MessageType.VOIP.getValue()),
                    String.valueOf(MessageQueries.findTimestampOfChat(messageIdentifier)) };

            // execSQL returns nothing, so this path reports no count of changed rows.
            database.execSQL(sb.toString(), args);
            // Runs only after execSQL returns; if the update throws, no update time is recorded.
            TableUpdateTimes.getInstance().markUpdated("chat_history");

        } else {
            DbTasks.enqueueKeyValue(chatId, messageIdentifier);
        }
	}

    /**
     * Adds 1 to READ_COUNT of every row whose server id is in chatIds; a null or empty list
     * returns at once. Each element is cast to String, so any other element type throws a
     * ClassCastException.
     */
    public static void incrementCountForChats(final SQLiteDatabase db, final List chatIds){
        if(chatIds == null || chatIds.size() == 0){
            return;
        }
        // Updates in chunks of at most 999 bound arguments.
        final int maxInClause = 999;
        // Ceiling division: 2000 ids give (2000 + 998) / 999 = 3 chunks, covering indexes 0–998,
        // 999–1997 and 1998–1999. The size of 999 matches SQLite's long-standing default cap on
        // bound parameters per statement.
        final int itLen = (chatIds.size() + maxInClause - 1) / maxInClause;
        for(int i = 0; i < itLen; i++){
            final int start = i*maxInClause;
            // The last chunk ends at the list size instead of at a full multiple of 999.
            final int end = (i+1)*maxInClause > chatIds.size() ? chatIds.size() : (i+1)*maxInClause;
            // subList returns a view, so chatIds must not be structurally changed while the loop
            // runs.
            final List toml = chatIds.subList(start, end);

            final StringBuilder sb = new StringBuilder();
            sb.append("update ").append(ObsMessageTable.TABLE.name)
                    .append(" set ").append(ObsMessageTable.READ_COUNT.name).append("=").append(ObsMessageTable.READ_COUNT.name).append("+1")
                    .append(" where ").append(ObsMessageTable.SERVER_ID.name).append(" in(");

            final String[] args = new String[toml.size()];
            int j = 0;
            for (Object id : toml) {
                String chatid = (String) id;
                sb.append("?,");
                args[j] = chatid;
                ++j;
            }
            // Drops the comma after the last placeholder; each chunk holds at least one id because
            // start is below the list size, so the IN list is never empty.
            sb.delete(sb.length() - 1, sb.length());
            sb.append(")");

            // Each chunk is a separate statement, so if a later chunk fails the earlier increments
            // remain unless the caller wraps the loop in a transaction.
            db.execSQL(sb.toString(), args);
        }
    }

	/**
	 * Writes only the non-null arguments to the row with this local ID and returns the execute
	 * result; a call with only a new state changes just the state column. If every optional
	 * argument is null, no statement runs and 0 is returned.
	 */
	public static int updateMessageFields(final SQLiteDatabase database, final Long id, final String chatIdentifier,
			final ChatMessageState newState, final Date sendDate, final Date recvDate, ServiceErrorCode errorCode) {
		int updateCount = 0;
        boolean edited = false;
        final UpdateQuery uq = ObsMessageTable.TABLE.update(database);

        if (newState != null){
            uq.putValue(ObsMessageTable.STATE, newState.getValue());
            edited = true;
        }
        // The chatIdentifier argument is written into the server id column.
        if (chatIdentifier != null){
            uq.putValue(ObsMessageTable.SERVER_ID, (Object) chatIdentifier);
            edited = true;
        }
        if (sendDate != null){
            uq.putValue(ObsMessageTable.SENT_TIME, sendDate);
            edited = true;
        }
        if (recvDate != null){
            uq.putValue(ObsMessageTable.RECEIVED_TIME, recvDate);
            edited = true;
        }
        if (errorCode != null){
            uq.putValue(ObsMessageTable.ERROR_CODE, Integer.valueOf(errorCode.getValue()));
            edited = true;
        }

		if (edited) {
            // String.valueOf on a null id yields the text "null", which is then bound as the ID
            // argument.
            updateCount = uq.where(ObsMessageTable.ID.equalsClause(), new String[] { String.valueOf(id) }).execute();
		}

		return updateCount;
	}

    /**
     * Overwrites both counters of the row with this local ID in one update on the writable main
     * database.
     */
    public static void updateMessageCounters(final Long messageId, final int replyCount, final int forwardCount){
        final SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ObsMessageTable.TABLE.update(database)
                .putValue(ObsMessageTable.FORWARD_COUNT, Integer.valueOf(forwardCount))
                .putValue(ObsMessageTable.REPLY_COUNT, Integer.valueOf(replyCount))
                .where(ObsMessageTable.ID.equalsClause(), new String[] { String.valueOf(messageId) })
                .execute();
    }


    /**
     * Replaces the status text of the row with this local ID on the writable main database.
     */
    public static void updateMessageStatusText(final Long messageId, final String status){
        final SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ObsMessageTable.TABLE.update(database)
                .putValue(ObsMessageTable.STATUS_TEXT, (Object) status)
                .where(ObsMessageTable.ID.equalsClause(), new String[] { String.valueOf(messageId) })
                .execute();

    }

    /**
     * Writes the fixed text EXPIRED_MESSAGE into the status text column, the same column
     * updateMessageStatusText writes, so a later status update replaces the marker.
     */
    public static void markMessageExpired(final Long messageId){
        final SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ObsMessageTable.TABLE.update(database)
                .putValue(ObsMessageTable.STATUS_TEXT, (Object) "EXPIRED_MESSAGE")
                .where(ObsMessageTable.ID.equalsClause(), new String[] { String.valueOf(messageId) })
                .execute();
    }

	/**
	 * A null id is ignored; otherwise the single id goes through deleteMessages, which uses an
	 * equals clause for it.
	 */
	public static void deleteMessage(final SQLiteDatabase database, final Long messageId) {
        if(messageId != null) {
            deleteMessages(database, new Long[]{messageId});
        }
	}

	/**
	 * Deletes rows by local ID: one id becomes an equals clause, several become an IN list with
	 * one placeholder each, so three ids give "in(?,?,?)" bound to their decimal strings. A null
	 * or empty array deletes nothing.
	 */
	public static void deleteMessages(final SQLiteDatabase database, final Long[] messageIds) {
        if(messageIds == null || messageIds.length == 0){
            return;
        }
        final DeleteQuery dq = ObsMessageTable.TABLE.delete(database);
        if (messageIds.length == 1) {
            dq.where(ObsMessageTable.ID.equalsClause(), new String[]{ String.valueOf(messageIds[0]) });

        } else {
            final StringBuilder sql = new StringBuilder();
            final String[] values = new String[messageIds.length];
            sql.append(ObsMessageTable.ID.name).append(" in(");
            int j = 0;
            for (Long id : messageIds) {
                sql.append("?,");
                // id.toString throws a NullPointerException for a null element, before any delete
                // runs.
                values[j] = id.toString();
                j++;
            }
            sql.delete(sql.length() - 1, sql.length());
            sql.append(")");

            dq.where(sql.toString(), values);
        }

        dq.execute();
	}

	/**
	 * Removes every message of the chat, matched on the chat id column.
	 */
	public static void deleteChatMessages(final String chatIdentifier) {
        final SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ObsMessageTable.TABLE.delete(database).where(ObsMessageTable.CHAT_ID.equalsClause(), new String[] { chatIdentifier }).execute();
	}

    /**
     * No where clause is set, so every row of the message table is deleted.
     */
    public static void deleteAllMessages() {
        final SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ObsMessageTable.TABLE.delete(database).execute();
    }

	/**
	 * Upsert: when both the server id and the chat id are non-empty, an existing row with that
	 * pair is rewritten column by column and its local ID returned; otherwise, or when no such row
	 * exists, a new row is inserted and insert's return value passed back. The message type and
	 * state must be non-null, since getValue is called on both.
	 */
	public static Long saveMessage(final SQLiteDatabase database, final MessageRecord newMessage) {
		Long ret = null;
		if (StringUtils.isNotEmpty(newMessage.getServerId())
				&& StringUtils.isNotEmpty(newMessage.getChatId())) {

			final MessageRecord existing = MessageQueries.findMessageInChat(database, newMessage.getChatId(), newMessage.getServerId());
			if (existing != null) {
				ret = existing.getId();
                // Every column is rewritten from newMessage; the range and location columns
                // receive null when the record has no range, no location or no location point.
                final UpdateQuery uq = ObsMessageTable.TABLE.update(database)
                        .putValue(ObsMessageTable.SERVER_ID, (Object) newMessage.getServerId())
                        .putValue(ObsMessageTable.MESSAGE_TYPE, newMessage.getMessageType().getValue())
                        .putValue(ObsMessageTable.CHAT_ID, (Object) newMessage.getChatId())
                        .putValue(ObsMessageTable.SENDER_ID, (Object) newMessage.getSenderId())
                        .putValue(ObsMessageTable.CONTENT, (Object) newMessage.getContent())
                        .putValue(ObsMessageTable.SENT_TIME, newMessage.getSentTime())
                        .putValue(ObsMessageTable.RECEIVED_TIME, newMessage.getReceivedTime())
                        .putValue(ObsMessageTable.STATE, newMessage.getState().getValue())
                        .putValue(ObsMessageTable.SUB_TYPE, newMessage.getSubType())
                        .putValue(ObsMessageTable.READ_COUNT, newMessage.getReadCount())
                        .putValue(ObsMessageTable.RANGE_TITLE, (Object) newMessage.getRangeTitle())
                        .putValue(ObsMessageTable.RANGE_SUBTITLE, (Object) newMessage.getRangeSubtitle())
                        .putValue(ObsMessageTable.RANGE_DETAIL, (Object) newMessage.getRangeDetail())
                        .putValue(ObsMessageTable.RANGE_START, newMessage.getRange() == null ? null : newMessage.getRange().start)
                        .putValue(ObsMessageTable.RANGE_END, newMessage.getRange() == null ? null : newMessage.getRange().end)
                        .putValue(ObsMessageTable.LOCATION_TITLE, newMessage.getLocation() == null ? null : newMessage.getLocation().title)
                        .putValue(ObsMessageTable.LOCATION_ADDRESS, newMessage.getLocation() == null ? null : newMessage.getLocation().address)
                        .putValue(ObsMessageTable.LOCATION_PHONE, newMessage.getLocation() == null ? null : newMessage.getLocation().phone)
                        .putValue(ObsMessageTable.LOCATION_LATITUDE, newMessage.getLocation() == null || newMessage.getLocation().point == null ? null : newMessage.getLocation().point.start)
                        .putValue(ObsMessageTable.LOCATION_LONGITUDE, newMessage.getLocation() == null || newMessage.getLocation().point == null ? null : newMessage.getLocation().point.end)
                        .putValue(ObsMessageTable.FLAGGED, Boolean.valueOf(newMessage.isFlagged()))
                        .putValue(ObsMessageTable.FORWARD_COUNT, newMessage.getForwardCount())
                        .putValue(ObsMessageTable.REPLY_COUNT, newMessage.getReplyCount())
                        .putValue(ObsMessageTable.ATTACHMENT_STATUS, newMessage.getAttachmentStatus())
                        .putValue(ObsMessageTable.ATTACHMENT_TYPE, newMessage.getAttachmentType())
                        .putValue(ObsMessageTable.STATUS_TEXT, (Object) newMessage.getStatusText())
                        .putValue(ObsMessageTable.MESSAGE_KEY, (Object) newMessage.getMessageKey())
                        .putValue(ObsMessageTable.PARAMETERS, (Object) newMessage.getAttachmentBytes());
                // EXTRA is written in both branches, null when the record has none, while the
                // insert path below leaves the column out in that case.
                if(newMessage.getExtra() != null){
                    uq.putValue(ObsMessageTable.EXTRA, newMessage.getExtra());
                } else {
                    uq.putValue(ObsMessageTable.EXTRA, (Object) null);
                }

                uq.where(ObsMessageTable.ID.equalsClause(), new String[] { String.valueOf(ret) }).execute();
			}
		}

		// Reached when no lookup was possible or no matching row exists; ret then holds whatever
		// the insert returns.
		if (ret == null) {
            final InsertQuery insert = ObsMessageTable.TABLE.insert(database).putValue(ObsMessageTable.SERVER_ID, newMessage.getServerId())
                    .putValue(ObsMessageTable.MESSAGE_TYPE, newMessage.getMessageType().getValue())
                    .putValue(ObsMessageTable.CHAT_ID, newMessage.getChatId())
                    .putValue(ObsMessageTable.SENDER_ID, newMessage.getSenderId())
                    .putValue(ObsMessageTable.CONTENT, newMessage.getContent())
                    .putValue(ObsMessageTable.SENT_TIME, newMessage.getSentTime())
                    .putValue(ObsMessageTable.RECEIVED_TIME, newMessage.getReceivedTime())
                    .putValue(ObsMessageTable.STATE, newMessage.getState().getValue())
                    .putValue(ObsMessageTable.SUB_TYPE, newMessage.getSubType())
                    .putValue(ObsMessageTable.READ_COUNT, newMessage.getReadCount())
                    .putValue(ObsMessageTable.RANGE_TITLE, newMessage.getRangeTitle())
                    .putValue(ObsMessageTable.RANGE_SUBTITLE, newMessage.getRangeSubtitle())
                    .putValue(ObsMessageTable.RANGE_DETAIL, newMessage.getRangeDetail())
                    .putValue(ObsMessageTable.RANGE_START, newMessage.getRange() == null ? null : newMessage.getRange().start)
                    .putValue(ObsMessageTable.RANGE_END, newMessage.getRange() == null ? null : newMessage.getRange().end)
                    .putValue(ObsMessageTable.LOCATION_TITLE, newMessage.getLocation() == null ? null : newMessage.getLocation().title)
                    .putValue(ObsMessageTable.LOCATION_ADDRESS, newMessage.getLocation() == null ? null : newMessage.getLocation().address)
                    .putValue(ObsMessageTable.LOCATION_PHONE, newMessage.getLocation() == null ? null : newMessage.getLocation().phone)
                    .putValue(ObsMessageTable.LOCATION_LATITUDE, newMessage.getLocation() == null || newMessage.getLocation().point == null ? null : newMessage.getLocation().point.start)
                    .putValue(ObsMessageTable.LOCATION_LONGITUDE, newMessage.getLocation() == null || newMessage.getLocation().point == null ? null : newMessage.getLocation().point.end)
                    .putValue(ObsMessageTable.FLAGGED, Boolean.valueOf(newMessage.isFlagged()))
                    .putValue(ObsMessageTable.FORWARD_COUNT, newMessage.getForwardCount())
                    .putValue(ObsMessageTable.REPLY_COUNT, newMessage.getReplyCount())
                    .putValue(ObsMessageTable.ATTACHMENT_STATUS, newMessage.getAttachmentStatus())
                    .putValue(ObsMessageTable.ATTACHMENT_TYPE, newMessage.getAttachmentType())
                    .putValue(ObsMessageTable.STATUS_TEXT, newMessage.getStatusText())
                    .putValue(ObsMessageTable.MESSAGE_KEY, newMessage.getMessageKey())
                    .putValue(ObsMessageTable.PARAMETERS, newMessage.getAttachmentBytes());
            if(newMessage.getExtra() != null){
                insert.putValue(ObsMessageTable.EXTRA, newMessage.getExtra());
            }
			ret = insert.insert();
		}
		return ret;
	}

	/**
	 * Copies the current row into a new MessageRecord without moving the cursor, reading the
	 * columns that newSelectBuilder adds; integer columns are read with -1 as the fallback passed
	 * to getInt.
	 */
	public static MessageRecord messageFromCursor(final Cursor cursor) {
		final MessageRecord message = new MessageRecord();
		message.setId(Long.valueOf(ObsMessageTable.ID.getLong(cursor)));
		message.setServerId(ObsMessageTable.SERVER_ID.getString(cursor));
		message.setMessageType(Integer.valueOf(ObsMessageTable.MESSAGE_TYPE.getInt(cursor, -1)));
		message.setChatId(ObsMessageTable.CHAT_ID.getString(cursor));
		message.setSenderId(ObsMessageTable.SENDER_ID.getString(cursor));
		message.setContent(ObsMessageTable.CONTENT.getString(cursor));
		message.setSentTime(ObsMessageTable.SENT_TIME.getDate(cursor));
		message.setReceivedTime(ObsMessageTable.RECEIVED_TIME.getDate(cursor));
		message.setState(Integer.valueOf(ObsMessageTable.STATE.getInt(cursor, -1)));
		message.setSubType(Integer.valueOf(ObsMessageTable.SUB_TYPE.getInt(cursor, -1)));
		message.setReadCount(Integer.valueOf(ObsMessageTable.READ_COUNT.getInt(cursor, -1)));
        // Range fields are copied only when both RANGE_START and RANGE_END are non-null, so a row
        // with just one bound leaves the title, subtitle, detail and range unset.
        if (!(ObsMessageTable.RANGE_START.isNull(cursor) || ObsMessageTable.RANGE_END.isNull(cursor)) ) {
            message.setRangeTitle(ObsMessageTable.RANGE_TITLE.getString(cursor));
            message.setRangeSubtitle(ObsMessageTable.RANGE_SUBTITLE.getString(cursor));
            message.setRangeDetail(ObsMessageTable.RANGE_DETAIL.getString(cursor));
            message.setRange(new IntRange(ObsMessageTable.RANGE_START.getInt(cursor, -1), ObsMessageTable.RANGE_END.getInt(cursor, -1)));
        }
        // Read as the room's row reader reads it: null unless both coordinates are stored.
        message.setLocation(new CursorChatHistoryItemReader().getLocation(cursor));

        message.setFlagged(ObsMessageTable.FLAGGED.getBoolean(cursor));
        message.setForwardCount(ObsMessageTable.FORWARD_COUNT.getInteger(cursor));
        message.setReplyCount(ObsMessageTable.REPLY_COUNT.getInteger(cursor));
        message.setAttachmentStatus(ObsMessageTable.ATTACHMENT_STATUS.getInteger(cursor));
        message.setAttachmentType(ObsMessageTable.ATTACHMENT_TYPE.getInteger(cursor));
        message.setStatusText(ObsMessageTable.STATUS_TEXT.getString(cursor));
        message.setMessageKey(ObsMessageTable.MESSAGE_KEY.getString(cursor));
        // The attachment as saveMessage stores it (the model's ChatHistoryParameters).
        message.setAttachmentSerialized(ObsMessageTable.PARAMETERS.getString(cursor));

        // A negative code, including the -1 fallback, leaves the record's error code unset; 0 and
        // above are mapped through ServiceErrorCode.fromValue.
        final int errorCode = ObsMessageTable.ERROR_CODE.getInt(cursor, -1);
        if(errorCode >= 0){
            message.setErrorCode(ServiceErrorCode.fromValue(errorCode));
        }

		return message;
	}

	/**
	 * Runs the general filter query on the main database; queryBuildAndRun turns each argument
	 * into a clause.
	 */
	private static final Cursor queryMessages(
            final String chatIdentifier,
            final Long messageId,
			final String messageIdentifier,
            final ChatMessageState[] states,
			final MessageType[] contentTypes,
            final Boolean receivedOrSent,
			final OrderClause[] order,
            int limit) {
        final SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
        return MessageQueries.queryMessagesInDb(database, chatIdentifier, messageId,
                messageIdentifier, states, contentTypes, receivedOrSent, order, limit);
	}

	/**
	 * Wraps a single local ID into a one-element array for the exact-ID filter and passes null for
	 * the lower-bound ID, so this path never adds the ID > ? filter.
	 */
	private static final Cursor queryMessagesInDb(
			final SQLiteDatabase database,
            final String chatIdentifier,
            final Long messageId,
			final String messageIdentifier,
            final ChatMessageState[] states,
			final MessageType[] contentTypes,
            final Boolean receivedOrSent,
            final OrderClause[] order,
            int limit){
        return queryBuildAndRun(database, chatIdentifier, messageId != null ? new Long[]{ messageId } : null,
                messageIdentifier, states, contentTypes, receivedOrSent, order, limit, null);
    }

    /**
     * Each given filter adds one clause joined by AND in a fixed order: chat id, exact local IDs,
     * server id, states, message types, read count, then a local ID above messageId. Arguments are
     * written in the same order, so placeholders and args line up; chat id, one state, four types
     * and true give seven arguments. With no filters the query has no WHERE and returns every row.
     */
    private static final Cursor queryBuildAndRun(
            final SQLiteDatabase db,
            final String chatIdentifier,
            final Long[] msgIds,
            final String messageIdentifier,
            final ChatMessageState[] states,
            final MessageType[] contentTypes,
            final Boolean receivedOrSent,
            final OrderClause[] order,
            int limit,
            final Long messageId){

        // chatIdentifier filters the chat id column, messageIdentifier the server id column and
        // msgIds the local ID column.
        final boolean queryThreadId = StringUtils.isNotEmpty(chatIdentifier);
        final boolean queryMessageIds = msgIds != null && msgIds.length > 0;
        final boolean queryChatId = StringUtils.isNotEmpty(messageIdentifier);
        final boolean queryStates = states != null && states.length > 0;
        final boolean queryContentTypes = contentTypes != null && contentTypes.length > 0;
        final boolean queryReceivedOrSent = receivedOrSent != null;
        final boolean queryMessageId = messageId != null;

        // Sized from the same flags that gate the clauses below, so k must end at exactly
        // args.length; a new clause needs its count added here too.
        final String[] args = new String[(queryThreadId ? 1 : 0)
                + (queryMessageIds ? msgIds.length : 0)
                + (queryChatId ? 1 : 0) + (queryStates ? states.length : 0)
                + (queryContentTypes ? contentTypes.length : 0)
                + (queryReceivedOrSent ? 1 : 0) + (queryMessageId ? 1 : 0)];

        int k = 0;
        final StringBuilder sb = new StringBuilder();
        if (queryThreadId) {
            appendAnd(sb);
            sb.append(ObsMessageTable.CHAT_ID.equalsClause());
            args[k++] = chatIdentifier;
        }

        if (queryMessageIds) {
            appendAnd(sb);
            // One ID uses an equals clause; several build an IN list with one placeholder per
            // element.
            if (msgIds.length == 1) {
                sb.append(ObsMessageTable.ID.equalsClause());
                args[k++] = msgIds[0].toString();
            } else {
                sb.append(ObsMessageTable.ID.name).append(" in(");
                for (Long id : msgIds) {
                    sb.append("?,");
                    args[k] = id.toString();
                    k++;
                }
                // Cuts the comma after the last placeholder.
                sb.delete(sb.length() - 1, sb.length());
                sb.append(")");
            }
        }

        if (queryChatId) {
            appendAnd(sb);
            sb.append(ObsMessageTable.SERVER_ID.equalsClause());
            args[k++] = messageIdentifier;
        }

        if (queryStates) {
            appendAnd(sb);
            if (states.length == 1) {
                sb.append(ObsMessageTable.STATE.equalsClause());
                args[k++] = String.valueOf(states[0].getValue());
            } else {
                sb.append(ObsMessageTable.STATE.name).append(" in(");
                for (ChatMessageState state : states) {
                    sb.append("?,");
                    args[k] = String.valueOf(state.getValue());
                    k++;
                }
                sb.delete(sb.length() - 1, sb.length());
                sb.append(")");
            }
        }

        if (queryContentTypes) {
            appendAnd(sb);
            if (contentTypes.length == 1) {
                sb.append(ObsMessageTable.MESSAGE_TYPE.equalsClause());
                args[k++] = String.valueOf(contentTypes[0].getValue());
            } else {
                sb.append(ObsMessageTable.MESSAGE_TYPE.name).append(" in(");
                for (MessageType type : contentTypes) {
                    sb.append("?,");
                    args[k] = String.valueOf(type.getValue());
                    k++;
                }
                sb.delete(sb.length() - 1, sb.length());
                sb.append(")");
            }
        }

        if (queryReceivedOrSent) {
            appendAnd(sb);
            // true keeps only rows whose READ_COUNT equals 0, the unread ones.
            if (receivedOrSent.booleanValue()) {
                sb.append(ObsMessageTable.READ_COUNT.equalsClause());
                args[k++] = "0";
            } else {
                sb.append(ObsMessageTable.READ_COUNT.name).append("!=");
                args[k++] = "0";
            }
        }

        // Lower bound on the local ID, used by queryMessagesFromId for paging; the row with
        // exactly this ID is excluded.
        if (queryMessageId){
            appendAnd(sb);
            sb.append( ObsMessageTable.ID.name).append(">?");
            args[k] = String.valueOf(messageId);
            ++k;
        }


        // EXTRA joins the column list only when filtering by server id or by a local ID list.
        final SelectQuery sq = MessageQueries.newSelectBuilder(db, queryChatId || queryMessageIds);
        // 0 and negative limits, such as the -1 several callers pass, add no LIMIT.
        if (limit > 0){
            sq.limit(Integer.valueOf(limit));
        }

        // Without any filter no where is set, and the empty args array is not passed.
        if (sb.length() > 0) {
            sq.where(sb.toString(), args);
        }

        final String sort = buildOrderClause(order);
        if (sort != null && sort.length() > 0) {
            sq.orderBy(sort.toString());
        }

        return sq.query();
    }

    /**
     * Builds the select with the fixed column list that messageFromCursor reads, adding EXTRA only
     * when incColumn3 is true.
     */
    private static SelectQuery newSelectBuilder(final SQLiteDatabase db, final boolean incColumn3){
        final SelectQuery sbuilder = ObsMessageTable.TABLE.select(db);
        sbuilder.addColumn(ObsMessageTable.ID)
                .addColumn(ObsMessageTable.SERVER_ID)
                .addColumn(ObsMessageTable.MESSAGE_TYPE)
                .addColumn(ObsMessageTable.CHAT_ID)
                .addColumn(ObsMessageTable.SENDER_ID)
                .addColumn(ObsMessageTable.CONTENT)
                .addColumn(ObsMessageTable.SENT_TIME)
                .addColumn(ObsMessageTable.RECEIVED_TIME)
                .addColumn(ObsMessageTable.STATE)
                .addColumn(ObsMessageTable.SUB_TYPE)
                .addColumn(ObsMessageTable.READ_COUNT)
                .addColumn(ObsMessageTable.RANGE_TITLE)
                .addColumn(ObsMessageTable.RANGE_SUBTITLE)
                .addColumn(ObsMessageTable.RANGE_DETAIL)
                .addColumn(ObsMessageTable.RANGE_START)
                .addColumn(ObsMessageTable.RANGE_END)
                .addColumn(ObsMessageTable.LOCATION_TITLE)
                .addColumn(ObsMessageTable.LOCATION_ADDRESS)
                .addColumn(ObsMessageTable.LOCATION_PHONE)
                .addColumn(ObsMessageTable.LOCATION_LATITUDE)
                .addColumn(ObsMessageTable.LOCATION_LONGITUDE)
                .addColumn(ObsMessageTable.FLAGGED)
                .addColumn(ObsMessageTable.FORWARD_COUNT)
                .addColumn(ObsMessageTable.REPLY_COUNT)
                .addColumn(ObsMessageTable.ATTACHMENT_STATUS)
                .addColumn(ObsMessageTable.ATTACHMENT_TYPE)
                .addColumn(ObsMessageTable.STATUS_TEXT)
                .addColumn(ObsMessageTable.MESSAGE_KEY)
                .addColumn(ObsMessageTable.ERROR_CODE)
                // what the room's row reader reads besides
                .addColumn(ObsMessageTable.PARAMETERS)
                .addColumn(ObsMessageTable.SOURCE_URL)
                .addColumn(ObsMessageTable.DOWNLOAD_TOKEN)
                .addColumn(ObsMessageTable.RETRY_COUNT)
                .addColumn(ObsMessageTable.ERROR_COUNT);
        if(incColumn3){
            sbuilder.addColumn(ObsMessageTable.EXTRA);
        }

        return sbuilder;
    }

	/**
	 * Puts " AND " before every clause but the first, judged by whether the builder already holds
	 * text.
	 */
	private static final void appendAnd(final StringBuilder sb) {
		if (sb.length() > 0) {
			sb.append(" AND ");
		}
	}

}
