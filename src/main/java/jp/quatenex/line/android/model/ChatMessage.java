/*
 * Holds one chat message as a mutable bean of identifiers, timestamps, delivery counters, status
 * and attachment data. Apart from plain getters and setters, it has two derived reads, both built
 * on the attachment. getObsCopyInfo builds an OBSCopyInfo from the attachment's "OBSCOPY_ID"
 * parameter and the content type. For files, it adds the cached local path, the file name and the
 * file size. getAttachmentName reads getObsPop from the attachment. The setters do no validation,
 * so any field may be null until a caller sets it.
 */
package jp.quatenex.line.android.model;

import java.io.File;
import java.util.Date;

import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.obs.FileCache;

import unnamed.ChatHistoryParameters;
import unnamed.ContentType;
import unnamed.ServiceErrorCode;
import unnamed.MovieException;
import unnamed.StringUtils;

public final class ChatMessage {
    /**
     * Besides identifying the message, id and chatId together with the attachment file name locate
     * the cached copy of a FILE attachment.
     */
    private Long id;
    private String chatId;
    private String senderId;
    private MessageType category;
    private String preview;
    private String title;
    private Date createdTime;
    private Date updatedTime;
    private String sourceUrl;
    private MessageStatus status;
    private Integer unreadCount;
    private Integer readCount;
    private Location location;
    /**
     * A primitive, so it reads false until set, while the Integer counters below stay null until
     * set.
     */
    private boolean read;
    private Integer deliveryCount;
    private Integer retryCount;
    private Integer errorCount;
    /**
     * The only source for the copy id, the file name, the file size and getAttachmentName; while
     * it is null, both derived reads return null.
     */
    private ChatHistoryParameters attachment;
    private ServiceErrorCode attachmentMeta;
    /**
     * Chooses which OBSMediaType getObsCopyInfo reports and whether it looks for a cached local
     * file.
     */
    private ContentType contentType;
    private String downloadToken;
    /**
     * The setter stores the caller's array reference as is, so later changes to that array show
     * through getThumbnail.
     */
    private byte[] thumbnail;
    private String recipientId;

    public final void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public final ContentType getContentType() {
        return this.contentType;
    }

    public final void setDownloadToken(String downloadToken) {
        this.downloadToken = downloadToken;
    }

    public final String getDownloadToken() {
        return this.downloadToken;
    }

    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getRecipientId() {
        return recipientId;
    }

    public final void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public final String getSenderId() {
        return this.senderId;
    }

    public final void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public final MessageType getCategory() {
        return this.category;
    }

    public final void setCategory(MessageType category) {
        this.category = category;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final void setPreview(String preview) {
        this.preview = preview;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Date getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public final Date getUpdatedTime() {
        return this.updatedTime;
    }

    public final void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public final MessageStatus getStatus() {
        return this.status;
    }

    public final void setStatus(MessageStatus status) {
        this.status = status;
    }

    public final Integer getUnreadCount() {
        return this.unreadCount;
    }

    public final void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public final Integer getReadCount() {
        return this.readCount;
    }

    public final void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    public final boolean isRead() {
        return this.read;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final Integer getDeliveryCount() {
        return this.deliveryCount;
    }

    public final void setDeliveryCount(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public final Integer getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public final Integer getErrorCount() {
        return this.errorCount;
    }

    public final void setErrorCount(Integer errorCount) {
        this.errorCount = errorCount;
    }

    public final ChatHistoryParameters getAttachment() {
        return this.attachment;
    }

    public final void setAttachment(ChatHistoryParameters attachment) {
        this.attachment = attachment;
    }

    public final ServiceErrorCode getAttachmentMeta() {
        return this.attachmentMeta;
    }

    public final void setAttachmentMeta(ServiceErrorCode attachmentMeta) {
        this.attachmentMeta = attachmentMeta;
    }

    /**
     * Returns null when there is no attachment or when StringUtils.isNotEmpty rejects its
     * "OBSCOPY_ID" parameter; otherwise returns copy info tagged with OBSServiceType.LINE.
     */
    public final OBSCopyInfo getObsCopyInfo() {
        OBSCopyInfo obsCopyInfo = null;
        if (this.attachment != null) {
            String copyId = this.attachment.getParam("OBSCOPY_ID");
            if (StringUtils.isNotEmpty(copyId)) {
                // Stays IMAGE for any content type that the switch below does not name, so those
                // types are reported as images.
                OBSMediaType urlType = OBSMediaType.IMAGE;
                switch (this.contentType) {
                    case IMAGE:
                        urlType = OBSMediaType.IMAGE;
                        break;
                    case VIDEO:
                        urlType = OBSMediaType.VIDEO;
                        break;
                    case AUDIO:
                        urlType = OBSMediaType.AUDIO;
                        break;
                    // FILE is the only case that returns from inside the switch, because it needs
                    // the longer constructor that carries the local path, the name and the size.
                    case FILE: {
                        String localPath = null;
                        try {
                            // The cache file is looked up by chat id, message id and attachment
                            // file name; the exists check means a path is passed only when the
                            // file is really on disk.
                            File file = FileCache.getFile(this.chatId, this.id.longValue(), this.attachment.getFileName());
                            localPath = file.exists() ? file.getAbsolutePath() : null;
                        } catch (MovieException e) {
                            // no local copy; the path stays null
                        }
                        // localPath is null when the file is missing or FileCache.getFile threw
                        // MovieException, and the copy info is still returned with the name and
                        // size.
                        return new OBSCopyInfo(copyId, OBSServiceType.LINE, OBSMediaType.FILE, localPath, null,
                                this.attachment.getFileName(), this.attachment.getFileSize());
                    }
                    default:
                        break;
                }
                // Reached for IMAGE, VIDEO, AUDIO and every other type except FILE, so only the
                // copy id, service and media type are set.
                obsCopyInfo = new OBSCopyInfo(copyId, OBSServiceType.LINE, urlType);
            }
        }
        return obsCopyInfo;
    }

    public final void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final byte[] getThumbnail() {
        return this.thumbnail;
    }

    public final String getAttachmentName() {
        // Null-safe: returns null rather than failing when no attachment is set.
        return this.attachment == null ? null : this.attachment.getObsPop();
    }
}
