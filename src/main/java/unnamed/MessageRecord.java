package unnamed;

import java.util.Date;

import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageType;

/** One row of the chat_history table (see ObsMessageTable). */
public class MessageRecord {
    private Long id;
    private String chatId;
    private String senderId;
    private String serverId;
    private String messageKey;
    private String preview;
    private String content;
    private String sourceUrl;
    private String statusText;
    private String downloadToken;
    private String extra;
    private Date createdTime;
    private Date sentTime;
    private Date receivedTime;
    private Integer subType;
    private Integer contentTypeCode;
    private Integer readCount;
    private Integer unreadCount;
    private Integer deliveryCount;
    private Integer retryCount;
    private Integer errorCount;
    private Integer forwardCount;
    private Integer replyCount;
    private Integer attachmentStatus;
    private Integer attachmentType;
    private ServiceErrorCode errorCode;
    private boolean flagged;
    private boolean read;
    private IntRange range;
    private String rangeTitle;
    private String rangeSubtitle;
    private String rangeDetail;
    private double latitude;
    private double longitude;
    private double accuracy;
    private String locationAddress;
    private Location location;
    private ServiceErrorCode attachmentMeta;
    private byte[] thumbnail;
    private MessageType messageType;
    private ChatMessageState state;
    private String attachmentSerialized;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The message text, stored in the CONTENT column. */
    public String getSourceUrl() {
        return content;
    }

    public void setSourceUrl(String sourceUrl) {
        this.content = sourceUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getDownloadToken() {
        return downloadToken;
    }

    public void setDownloadToken(String downloadToken) {
        this.downloadToken = downloadToken;
    }

    public String getExtra() {
        return extra;
    }

    /** The message's time, stored in the SENT_TIME column. */
    public Date getCreatedTime() {
        return sentTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.sentTime = createdTime;
    }

    /** The time of the message's last send step, stored in the RECEIVED_TIME column (where the status updates write it). */
    public Date getUpdatedTime() {
        return receivedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.receivedTime = updatedTime;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public Date getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(Date receivedTime) {
        this.receivedTime = receivedTime;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /** The ContentType code, stored in the ATTACHMENT_TYPE column. */
    public Integer getContentTypeCode() {
        return attachmentType;
    }

    public void setContentTypeCode(Integer contentTypeCode) {
        this.attachmentType = contentTypeCode;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Integer getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Integer getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(Integer errorCount) {
        this.errorCount = errorCount;
    }

    public Integer getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(Integer forwardCount) {
        this.forwardCount = forwardCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(Integer attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public Integer getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Integer attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setErrorCode(ServiceErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public IntRange getRange() {
        return range;
    }

    public void setRange(IntRange range) {
        this.range = range;
    }

    public String getRangeTitle() {
        return rangeTitle;
    }

    public void setRangeTitle(String rangeTitle) {
        this.rangeTitle = rangeTitle;
    }

    public String getRangeSubtitle() {
        return rangeSubtitle;
    }

    public void setRangeSubtitle(String rangeSubtitle) {
        this.rangeSubtitle = rangeSubtitle;
    }

    public String getRangeDetail() {
        return rangeDetail;
    }

    public void setRangeDetail(String rangeDetail) {
        this.rangeDetail = rangeDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public ServiceErrorCode getAttachmentMeta() {
        return attachmentMeta;
    }

    public void setAttachmentMeta(ServiceErrorCode attachmentMeta) {
        this.attachmentMeta = attachmentMeta;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isRead() {
        return read;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMessageType(Integer value) {
        this.messageType = value == null ? null : MessageType.fromValue(value.intValue());
    }

    public MessageType getContentType() {
        return messageType;
    }

    public void setContentType(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageType getCategory() {
        return messageType;
    }

    public void setCategory(MessageType messageType) {
        this.messageType = messageType;
    }

    public ChatMessageState getState() {
        return state;
    }

    public void setState(ChatMessageState state) {
        this.state = state;
    }

    public void setState(Integer value) {
        this.state = value == null ? null : ChatMessageState.fromValue(value.intValue());
    }

    public ChatMessageState getStatus() {
        return state;
    }

    public void setStatus(ChatMessageState state) {
        this.state = state;
    }

    public String getRawContent() {
        return getAttachmentBytes();
    }

    public boolean isImage() {
        return attachmentType != null && attachmentType.intValue() == ContentType.IMAGE.getValue();
    }

    public String getMessageId() {
        return serverId;
    }

    public String getSenderMid() {
        return senderId;
    }

    public String getAttachmentBytes() {
        return attachmentSerialized;
    }

    public void setAttachmentSerialized(String attachmentSerialized) {
        this.attachmentSerialized = attachmentSerialized;
    }
}
