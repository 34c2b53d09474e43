package jp.quatenex.line.android.model;

import java.util.Date;
import java.util.List;

/**
 * A chat with its resolved member contacts, built by ChatBo.buildChatModel.
 */
public class Chat {
    public final String mid;
    public final ChatCategory type;
    public final ContactModel owner;
    public final List<ContactModel> members;
    public final ContactModel lastSender;
    public final String title;
    public final Date lastMessageTime;
    public final int unreadCount;
    public final int messageCount;
    public final boolean notificationEnabled;
    public final String pictureUrl;
    public final String statusMessage;
    public final boolean visible;

    public Chat(String mid, ChatCategory type, ContactModel owner, List<ContactModel> members, ContactModel lastSender,
            String title, Date lastMessageTime, int unreadCount, int messageCount, boolean notificationEnabled,
            String pictureUrl, String statusMessage, boolean visible) {
        this.mid = mid;
        this.type = type;
        this.owner = owner;
        this.members = members;
        this.lastSender = lastSender;
        this.title = title;
        this.lastMessageTime = lastMessageTime;
        this.unreadCount = unreadCount;
        this.messageCount = messageCount;
        this.notificationEnabled = notificationEnabled;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
        this.visible = visible;
    }
}
