/*
 * Singleton that holds one reply being sent from the push dialog: the target item, the text in
 * flight, the saved draft, and the Handler that SendCallback posts to. onSendResult runs on the
 * thread that created SendResultHandler and releases the handler first. On OK it broadcasts 1311,
 * shows a toast, finds the newest message id of the chat in the push history, passes it to
 * FailedChatRegistry and clears the chat's notification. On any other code it broadcasts 1312 with
 * the unsent text and restores that text as the draft.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import jp.quatenex.line.android.activity.chathistory.FailedChatRegistry;
import jp.quatenex.line.android.service.ResultCode;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.NotificationQueue;
import unnamed.PushHistoryManager;
import unnamed.PushHistoryTable;
import unnamed.SelectQuery;
import unnamed.StringUtils;

public class PushSender
{
    private static PushSender instance = null;

    HandlerHolder callbackHolder;
    Handler handler;

    PushDialogItem pendingItem = null;
    String lastText = "";
    String pendingText = "";

    /**
     * Lazily creates the single instance under a class-level lock.
     */
    static PushSender getInstance()
    {
        if (instance == null)
        {
            synchronized(PushSender.class)
            {
                if (instance == null) // double-check
                {
                    instance = new PushSender();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the handler and holder so the next sendInput creates new ones, and returns whether
     * there was anything to release. A holder already given to a SendCallback keeps its own
     * handler reference.
     */
    private boolean releaseCallback()
    {
        boolean result = false;
        if (callbackHolder != null)
        {
            handler = null;
            callbackHolder = null;
            result = true;
        }
        return result;
    }

    /**
     * Clears all send state; afterwards lastText and pendingText are null rather than empty.
     */
    final void reset()
    {
        pendingItem = null;
        lastText = null;
        pendingText = null;
        releaseCallback();
    }

    final void onSendResult(ResultCode result)
    {
        // Released first, so a send started in response to the broadcasts below gets a fresh
        // handler.
        releaseCallback();

        final ListenerRegistry listenerRegistry = ListenerRegistry.getInstance();
        final PushDialogController uiHelper = PushDialogController.getInstance();

        boolean okResult = result.equals(ResultCode.OK);

        if (okResult)
        {
            listenerRegistry.broadcast(1311);

            uiHelper.showToast(2131166678);

            Context ctx = uiHelper.getContext();
            // Without a context or a pending item, the success path ends after the toast.
            if ((ctx != null) && (pendingItem != null))
            {
                String senderMid = pendingItem.getSenderMid();

                // newest message id of this chat in the push history
                String messageId = null;
                PushHistoryManager.getInstance();
            	String chatId = pendingItem.getChatId();

            	SQLiteDatabase db = DatabaseManager.getDatabase(DbType.PUSH_HISTORY);
                SelectQuery query = PushHistoryTable.pushHistoryTable.select(db);
                query.addColumn(PushHistoryTable.id).addColumn(PushHistoryTable.messageId);
                query.where(PushHistoryTable.chatId.getWhereClause(), new String[]{chatId});
                // Rows of the chat are ordered by creation time descending, so the first row is
                // the newest.
                query.orderBy(PushHistoryTable.createTime.descendingIndex().column.name + " desc");

                Cursor c = query.query();
                if (c != null)
                {
                    try
                    {
                        if (c.moveToFirst() && StringUtils.isNotEmpty(PushHistoryTable.messageId.getString(c))) {
                        	messageId = PushHistoryTable.messageId.getString(c);
                        }
                    }
                    finally
                    {
                        c.close();
                    }
                }

                // Falls back to the sender mid when the chat has no row or the newest row has an
                // empty message id.
                String checkPoint = StringUtils.isNotEmpty(messageId) ? messageId : senderMid;
                String chatId1 = pendingItem.getChatId();
                FailedChatRegistry.getInstance();
				FailedChatRegistry.checkInBackground(chatId1, checkPoint);

                NotificationQueue.clearNotificationById(chatId1);
            }
        }
        else
        {
            // The unsent text goes back to the panel as the 1312 payload and is also kept as the
            // draft.
            listenerRegistry.broadcast(1312, pendingText);
            lastText = pendingText;
            uiHelper.showToast(2131166677);
        }
    }
}
