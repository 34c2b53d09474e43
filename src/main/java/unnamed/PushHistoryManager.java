/*
 * Saves and reads the history of received push notifications in the push_history table.
 * saveMessage first looks up an existing row by message id. It then updates that row or leaves it
 * alone, inserts a new row and returns its id, or hands the message to DbTasks when it must not be
 * written now. queryAll returns every row, newest first. deleteAllAsync clears the table on a
 * background thread. Everything but deleteAllAsync is static, so the singleton from getInstance is
 * needed only for deleting.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.push.PushMessage;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * プッシュ通知の受信履歴を扱うクラス.
 * 
 */
public final class PushHistoryManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PushHistoryManager instance;

    public static PushHistoryManager getInstance() {
        if (instance == null) {
            instance = new PushHistoryManager();
        }
        return instance;
    }

    private PushHistoryManager() {
    }

    /**
     * Returns an open Cursor over all the listed columns; the caller owns it and must close it.
     */
    public static Cursor queryAll() {
        final SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.PUSH_HISTORY);
        final SelectQuery query = PushHistoryTable.pushHistoryTable.select(db);
        query.addColumn(PushHistoryTable.id)
                .addColumn(PushHistoryTable.locType)
                .addColumn(PushHistoryTable.senderName)
                .addColumn(PushHistoryTable.senderMid)
                .addColumn(PushHistoryTable.content)
                .addColumn(PushHistoryTable.revision)
                .addColumn(PushHistoryTable.chatId)
                .addColumn(PushHistoryTable.messageId)
                .addColumn(PushHistoryTable.stickerId)
                .addColumn(PushHistoryTable.stickerPackageId)
                .addColumn(PushHistoryTable.stickerPackageVersion)
                .addColumn(PushHistoryTable.stickerOptionType)
                .addColumn(PushHistoryTable.actionUri)
                .addColumn(PushHistoryTable.chatType)
                .addColumn(PushHistoryTable.createTime)
                .addColumn(PushHistoryTable.receiveTime);
        // Sorts newest first, by the column name taken from createTime.descendingIndex() with "
        // desc" added.
        query.orderBy(PushHistoryTable.createTime.descendingIndex().column.name + " desc");
        final Cursor cursor = query.query();
        return cursor;
    }

    /**
     * メッセージのIDがすでにDBに登録されているか存在確認して主キーを返す
     * NOTE: メッセージIDをもたないプッシュもある.
     *
     * @param messageId not null messageId
     */
    private static Integer findIdByMessageId(final SQLiteDatabase db, final String messageId) {

        // Stays null when no row matches or the query throws, and callers take that to mean no row
        // exists yet.
        Integer id = null;

        // SELECT AUTOINCREMENT-id FROM push_history WHERE message_id = ? LIMIT 1
        final SelectQuery selectQuery = PushHistoryTable.pushHistoryTable.select(db);
        selectQuery.addColumn(PushHistoryTable.id);
        selectQuery.where(PushHistoryTable.messageId.getWhereClause(), new String[]{messageId});
        // Only the first match is read, so if several rows share a message id the one SQLite
        // returns first is used.
        selectQuery.limit(1);
        Cursor cursor = null;

        try {
            cursor = selectQuery.query();
            // An empty result leaves moveToFirst false, and id stays null.
            if (cursor.moveToFirst()) {
                id = PushHistoryTable.id.getInteger(cursor);
            }
        } catch (Exception e) {
            return id;
        } finally {
            // Runs on every path, including the early return in the catch, so the cursor is always
            // released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Returns at once; the delete runs later on the PUSH_SERVICE cached pool, and nothing signals
     * when it finishes.
     */
    public final void deleteAllAsync() {
        ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new PushHistoryDeleteTask(this));
    }

    /**
     * プッシュ履歴を保存する.
     *
     * @param context Application contextも可
     * @param message プッシュの情報
     * @param content 本文
     */
    public static Integer saveMessage(final Context context, final PushMessage message, final String content) {
        // With updateOrInsert false, a message whose id is already stored is skipped and the
        // stored row is left as it was.
        return saveMessage(context, message, content, false, true);
    }

    /**
     * Without a Context: if ApplicationHolder throws, -1 is returned and nothing is saved or
     * queued. Duplicates are updated because updateOrInsert is true.
     */
    public static Integer saveMessage(final PushMessage message, final String content) {
        final Application context;
        try {
            context = ApplicationHolder.getApplication();
        } catch (RuntimeException e) {
            return -1;
        }
        return saveMessage(context, message, content, true, true);
    }

    /**
     * プッシュ履歴を保存する.
     *
     * @param context Application contextも可
     * @param message プッシュの情報
     * @param content 本文
     * @param updateOrInsert 既存履歴(message id)と重複した場合、Updateするかどうか（true: update, false: ignore)
     * @param saveBackgroundMessage false の場合はDBに保存せずキューに渡す
     * @return 追加された履歴のid. 保存されていない場合は null。判定しやすくするため、DBに履歴を保存しなかった場合は、-1を戻している
     */
    public static Integer saveMessage(final Context context,
                                      final PushMessage message,
                                      final String content,
                                      final boolean updateOrInsert,
                                      final boolean saveBackgroundMessage) {
        // Three kinds of result come out of this method: null when nothing was written or a
        // duplicate was found, -1 when the message was queued, or the id of the new row.
        Integer id = null;

        // Returns null before touching the database.
        if (context == null) {
            return id;
        }

        final SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.PUSH_HISTORY);
        // A missing database or message also gives null, with no write.
        if (db == null || message == null) {
            return id;
        }

        
        // A createTime of zero or less falls back to receiveTime. For example, createTime 0 with
        // receiveTime 1500 stores 1500 in both time columns.
        final long ts = message.createTime > 0 ? message.createTime : message.receiveTime;
        final Date createTime = new Date(ts);

        // message_id 判定
        if (saveBackgroundMessage) {
            final String messageId = message.messageId;
            if (StringUtils.isNotEmpty(messageId)) {
                id = findIdByMessageId(db, messageId);
                if (id != null) {
                    // すでに存在する場合
                    if (updateOrInsert) {
                        // Rewrites the found row, matched by its id, with the same column mapping
                        // the insert below uses, so a change to one of them should be made in the
                        // other as well.
                        PushHistoryTable.pushHistoryTable.update(db)
                                .putValue(PushHistoryTable.locType, message.locKey)
                                .putValue(PushHistoryTable.senderName, message.fromName)
                                .putValue(PushHistoryTable.senderMid, message.displayMessage)
                                .putValue(PushHistoryTable.content, content)
                                .putValue(PushHistoryTable.revision, message.revision)
                                .putValue(PushHistoryTable.chatId, message.messageText)
                                .putValue(PushHistoryTable.messageId, message.messageId)
                                .putValue(PushHistoryTable.stickerId, message.stickerId)
                                .putValue(PushHistoryTable.stickerPackageId, message.packagedId)
                                .putValue(PushHistoryTable.stickerPackageVersion, message.expireTime)
                                .putValue(PushHistoryTable.stickerOptionType, message.optionType)
                                .putValue(PushHistoryTable.actionUri, message.sound)
                                .putValue(PushHistoryTable.chatType, message.chatType)
                                .putValue(PushHistoryTable.createTime, createTime)
                                .putValue(PushHistoryTable.receiveTime, new Date(message.receiveTime))
                                .where(PushHistoryTable.id.getWhereClause(), new String[]{String.valueOf(id)})
                                .execute();
                    }
                    // Returns null after a duplicate whether it was updated or skipped, so the
                    // caller never gets the existing row's id.
                    return null;
                }
            }
        }

        if (saveBackgroundMessage) {
            // 新規保存 (AUTOINCREMENT)
            id = (int)PushHistoryTable.pushHistoryTable.insert(db)
                    .putValue(PushHistoryTable.locType, message.locKey)
                    .putValue(PushHistoryTable.senderName, message.fromName)
                    .putValue(PushHistoryTable.senderMid, message.displayMessage)
                    .putValue(PushHistoryTable.content, content)
                    .putValue(PushHistoryTable.revision, message.revision)
                    .putValue(PushHistoryTable.chatId, message.messageText)
                    .putValue(PushHistoryTable.messageId, message.messageId)
                    .putValue(PushHistoryTable.stickerId, message.stickerId)
                    .putValue(PushHistoryTable.stickerPackageId, message.packagedId)
                    .putValue(PushHistoryTable.stickerPackageVersion, message.expireTime)
                    .putValue(PushHistoryTable.stickerOptionType, message.optionType)
                    .putValue(PushHistoryTable.actionUri, message.sound)
                    .putValue(PushHistoryTable.chatType, message.chatType)
                    .putValue(PushHistoryTable.createTime, createTime)
                    .putValue(PushHistoryTable.receiveTime, new Date(message.receiveTime))
                    .insert();

        } else {
            // Queued rather than written; returning -1 keeps this case apart from the null of a
            // duplicate or a bad argument.
            DbTasks.enqueuePush(message, content);
            return -1; // DBに保存しないので -1 を戻す
        }
        return id;
    }

}
