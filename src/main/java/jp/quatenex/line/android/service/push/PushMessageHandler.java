/*
 * Routes an incoming PushMessage by its ChatMessageType and remembers the last message recorded.
 * NOTI_CENTER messages are posted as a notification on the calling thread, after being saved to
 * history when registered. UNKNOWN, GROUP_INVITE and GROUP_JOIN are only recorded, on a background
 * pool, and every other type goes to PushTypeDispatchTask on the same pool. The getters expose
 * fields of lastMessage and return 0 or null before any message is recorded.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.ChatMessageType;
import unnamed.NotificationItem;
import unnamed.NotificationQueue;
import unnamed.NotificationToken;
import unnamed.PushHistoryManager;
import unnamed.ServiceManager;
import unnamed.StringUtils;

public class PushMessageHandler
{
    public static PushMessageHandler instance;
    /**
     * Written only by recordMessage, possibly from pool threads, and read by the getters below.
     */
    PushMessage lastMessage;
    
    static {
        PushMessageHandler.instance = null;
    }
    
    public PushMessageHandler() {
        this.lastMessage = null;
    }
    
    public static PushMessageHandler getInstance() {
        if (PushMessageHandler.instance == null) {
            synchronized (PushMessageHandler.class) {
                if (PushMessageHandler.instance == null) {
                    PushMessageHandler.instance = new PushMessageHandler();
                }
            }
        }
        return PushMessageHandler.instance;
    }
    
    /**
     * Null messages are ignored entirely; success and errorCode only reach the report.
     */
    final void recordMessage(final PushMessage pushMessage, final boolean success, final int errorCode, final boolean report) {
        if (pushMessage != null) {
            this.lastMessage = pushMessage;
            if (report) {
                ServiceManager.getInstance().reportPushReceived(pushMessage.revision, errorCode, success);
            }
        }
    }
    
    /**
     * Messages are dropped when context or message is null, when locKey maps to no type, or when
     * toMid names another user. For NOTI_CENTER with registered true, a null or non-positive id
     * from saveMessage suppresses the notification, and an exception drops the message silently.
     * With registered false nothing is saved and the notification is always posted.
     */
    public final void handleMessage(final Context context, final PushMessage pushMessage, final boolean registered) {
        if (context != null && pushMessage != null && ChatMessageType.fromCode(pushMessage.locKey) != null && pushMessage.isForCurrentUser()) {
            final ChatMessageType fromCode = ChatMessageType.fromCode(pushMessage.locKey);
            if (!fromCode.equals(ChatMessageType.UNKNOWN) && !fromCode.equals(ChatMessageType.GROUP_INVITE) && !fromCode.equals(ChatMessageType.GROUP_JOIN)) {
                if (fromCode.equals(ChatMessageType.NOTI_CENTER)) {
                    final String locArgs = pushMessage.locArgs;
                    boolean post = true;
                    if (registered) {
                        try {
                            PushHistoryManager.getInstance();
                            final Integer value = PushHistoryManager.saveMessage(context, pushMessage, locArgs);
                            if (value == null || value <= 0) {
                                post = false;
                            }
                        }
                        catch (Exception ex) {
                            return;
                        }
                    }
                    if (post) {
                        String displayText;
                        // Intent and JSON messages never set displayMessage, so for them the
                        // display text falls back to messageText.
                        if (StringUtils.isNotEmpty(pushMessage.displayMessage)) {
                            displayText = pushMessage.displayMessage;
                        }
                        else {
                            displayText = pushMessage.messageText;
                        }
                        NotificationQueue.postNotification(new NotificationItem(pushMessage.messageText, displayText, locArgs, pushMessage.messageId, pushMessage.sound), registered);
                    }
                }
                else {
                    ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new PushTypeDispatchTask(this, pushMessage, registered, context, fromCode));
                }
            }
            else {
                ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new PushMessageDispatchTask(this, pushMessage, registered));
            }
        }
    }
    
    /**
     * A createTime of -1 or 0 reads as 0, the same as having no message.
     */
    public final long getCreateTime() {
        if (this.lastMessage != null && this.lastMessage.createTime > 0L) {
            return this.lastMessage.createTime;
        }
        return 0L;
    }
    
    public final long getReceiveTime() {
        if (this.lastMessage != null) {
            return this.lastMessage.receiveTime;
        }
        return 0L;
    }
    
    public final String getNotiTypeName() {
        if (this.lastMessage != null) {
            // Maps locKey through ChatMessageType, so the returned code comes from the enum rather
            // than the raw string.
            return ChatMessageType.fromCode(this.lastMessage.locKey).getCode();
        }
        return null;
    }
    
    public final NotificationToken getTokenType() {
        if (this.lastMessage != null) {
            return this.lastMessage.notiType;
        }
        return null;
    }
}
