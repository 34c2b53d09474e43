package unnamed;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ChatInfo {
    public String chatId;
    private String ownerMid;
    private String creatorMid;
    private String lastMessage;
    private String lastMessageId;
    private String lastSenderId;
    private Date lastTime;
    private int messageCount;
    private int readCount;
    private int unreadCount;
    private ChatType type;
    private boolean marked;
    private boolean notificationEnabled = true;
    private boolean hidden;
    private List savedMessages;
    private String title;
    private String chatName;
    private String pictureUrl;
    private String statusMessage;
    private String draftText;
    private Collection<String> mids;

    public String getChatId() { return chatId; }
    public void setChatId(String chatId) { this.chatId = chatId; }
    public String getChatMid() { return chatId; }
    public String getPartnerId() { return chatId; }
    public void setChatMid(String chatMid) { this.chatId = chatMid; }
    public String getOwnerMid() { return ownerMid; }
    public void setOwnerMid(String ownerMid) { this.ownerMid = ownerMid; }
    public String getCreatorMid() { return creatorMid; }
    public void setCreatorMid(String creatorMid) { this.creatorMid = creatorMid; }
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
    public String getLastMessageId() { return lastMessageId; }
    public void setLastMessageId(String lastMessageId) { this.lastMessageId = lastMessageId; }
    public String getLastSenderId() { return lastSenderId; }
    public void setLastSenderId(String lastSenderId) { this.lastSenderId = lastSenderId; }
    public Date getLastTime() { return lastTime; }
    public void setLastTime(Date lastTime) { this.lastTime = lastTime; }
    public Date getLastMessageTime() { return lastTime; }
    public void setLastMessageTime(Date lastMessageTime) { this.lastTime = lastMessageTime; }
    public int getMessageCount() { return messageCount; }
    public void setMessageCount(int messageCount) { this.messageCount = messageCount; }
    public int getReadCount() { return readCount; }
    public void setReadCount(int readCount) { this.readCount = readCount; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public ChatType getType() { return type; }
    public ChatType getChatType() { return type; }
    public void setType(ChatType type) { this.type = type; }
    public boolean isMarked() { return marked; }
    public void setMarked(boolean marked) { this.marked = marked; }
    public boolean isNotificationEnabled() { return notificationEnabled; }
    public void setNotificationEnabled(boolean enabled) { this.notificationEnabled = enabled; }
    public void setNotificationDisabled(boolean disabled) { this.notificationEnabled = !disabled; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public boolean isVisible() { return !hidden; }
    public List getSavedMessages() { return savedMessages; }
    public void setSavedMessages(List savedMessages) { this.savedMessages = savedMessages; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return chatName != null ? chatName : title; }
    public void setChatName(String chatName) { this.chatName = chatName; }
    public String getPictureUrl() { return pictureUrl; }
    public String getStatusMessage() { return statusMessage; }
    public String getDraftText() { return draftText; }
    public Collection<String> getMids() { return mids; }
    public void setMids(Collection<String> mids) { this.mids = mids; }
}
