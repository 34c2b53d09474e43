/*
 * Turns a batch of operations from the handler into at most one list update, one header update and
 * one notification sound for the open chat. Operations for other chats are skipped by deriving the
 * peer from the message, which is the sender, or the recipient when the sender is the signed-in
 * user. Receipts count only if nothing else has already changed the list: their ids are collected
 * and checked against MessageImageCache after the loop. The flags are then applied in order: list,
 * header, sound.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import unnamed.AppContext;
import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.ChatFlagCache;
import unnamed.ContentType;
import unnamed.HandlerBatchingListener;
import unnamed.ServerChatMessage;
import unnamed.NotificationPreferences;
import unnamed.NotificationSoundPlayer;
import unnamed.ReceiveMessageReceiptHandler;
import unnamed.SoundType;

final class ChatHistoryOperationBatchListener extends HandlerBatchingListener
{
    final ChatHistoryActivity activity;

    ChatHistoryOperationBatchListener(ChatHistoryActivity chathistoryactivity, Handler handler, BadgeItemKey... keys)
    {
        super(handler, keys);
        activity = chathistoryactivity;
    }

    @Override
    public final void dispatchBatch(List list)
    {
        // Nothing is done once the activity is finishing or no chat is current.
        if (activity.isFinishing() || ChatHistoryManager.getCurrentType() == null)
        {
            return;
        }
        String myUserId = AppContext.getInstance().getUserMid();
        List receiptIds = null;
        int contactChanged = 0;
        int listChanged = 0;
        boolean received = false;
        int playSound = 0;
        for (BadgeItem item : (List<BadgeItem>) list)
        {
            // every flag is already set, the remaining operations change nothing
            if (playSound != 0 && received && listChanged != 0 && contactChanged != 0)
            {
                break;
            }
            ServerChatMessage message = item.message;
            // An operation without a message has no peer and is never filtered out by chat, so,
            // for example, a block-contact operation with no message still sets contactChanged.
            String peerId;
            if (message != null)
            {
                peerId = message.from;
                if (peerId != null && peerId.equals(myUserId))
                {
                    peerId = message.to;
                }
            } else
            {
                peerId = null;
            }
            if (peerId != null && !ChatHistoryManager.isCurrentChat(peerId))
            {
                continue;
            }
            switch (item.type)
            {
            case RECEIVE_MESSAGE:
            {
                ServerChatMessage receivedMessage = item.message;
                // A receive operation with no message is sent to the crash reporter but is still
                // treated as a received message, so the list updates and a sound may play.
                if (receivedMessage == null)
                {
                    CrashReporter.report(null, "ChatHistory", "Message object did not exist in Operation of RECEIVE_MESSAGE.", "jp.quatenex.line.android.activity.ChatHistoryActivity.receiveOpListenerForUpdateList#receiveOperationsByUIThread()");
                    listChanged = 1;
                    received = true;
                    playSound = 1;
                    continue;
                }
                // POSTNOTIFICATION content sets the same three flags as an ordinary receive.
                // Inside the switch, continue and break both move on to the next operation.
                if (receivedMessage != null && receivedMessage.contentType == ContentType.POSTNOTIFICATION)
                {
                    listChanged = 1;
                    received = true;
                    playSound = 1;
                    continue;
                }
                received = true;
                playSound = 1;
                listChanged = 1;
                break;
            }

            case SEND_MESSAGE:
            case FAILED_SEND_MESSAGE:
            case SEND_CONTENT:
                listChanged = 1;
                continue;

            case RECEIVE_MESSAGE_RECEIPT:
                // Receipts are collected only while no earlier operation in the batch has flagged
                // the list. Once listChanged is set, later receipts are dropped, and the ones
                // already collected are ignored after the loop.
                if (listChanged == 0)
                {
                    if (receiptIds == null)
                    {
                        receiptIds = new ArrayList();
                    }
                    // param2 holds the receipt id, which is turned into a message id only after
                    // the loop.
                    receiptIds.add(item.param2);
                }
                break;

            case NOTIFIED_UNREGISTER_USER:
            case BLOCK_CONTACT:
            case UNBLOCK_CONTACT:
                contactChanged = 1;
                break;

            default:
                break;
            }
        }
        String chatId = ChatHistoryManager.getChatId();
        if (listChanged == 0 && receiptIds != null)
        {
            MessageImageCache cache = MessageImageCache.getInstance();
            for (Iterator iterator = receiptIds.iterator(); iterator.hasNext();)
            {
                // The first id for which the cache's put returns true flags the list and stops the
                // scan. If none does, the receipts change nothing.
                if (cache.put(chatId, ReceiveMessageReceiptHandler.toMessageId((String)iterator.next())))
                {
                    listChanged = 1;
                    break;
                }
            }
        }
        if (listChanged != 0)
        {
            // received tells the list update whether the batch included an incoming message.
            activity.updateMessageList(received);
        }
        if (contactChanged != 0)
        {
            activity.chatHeader.update(activity.chatRequest);
        }
        if (playSound != 0)
        {
            NotificationPreferences.getInstance();
            // The sound plays only when notification sound is enabled and the open chat id is
            // flagged in ChatFlagCache.
            if (NotificationPreferences.isSoundEnabled() && ChatFlagCache.getInstance().isFlagged(chatId))
            {
                NotificationSoundPlayer.playNotification(activity, SoundType.SEND_MESSAGE);
                return;
            }
        }
    }
}
