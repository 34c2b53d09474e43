package jp.quatenex.gallery.android.media;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.io.File;
import java.util.Date;
import java.util.Map;

import jp.quatenex.line.android.common.access.ChatHistoryQueries;
import jp.quatenex.line.android.common.access.ImageKind;
import jp.quatenex.line.android.common.access.MessageField;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;

/**
 * One image message of a chat, read from the chat history images cursor.
 */
public class ChatImageItem extends MediaItem {
    public String chatId;
    public String senderId;
    public long messageId;
    public String serverId;
    public String localMessageId;
    public String url;
    public String clientId;
    public long timestamp;
    public String downloadUrl;
    public String previewUrl;
    public String obsPop;
    public File thumbnailFile;

    public ChatImageItem() {
    }

    protected ChatImageItem(Parcel in) {
        super(in);
        chatId = in.readString();
        senderId = in.readString();
        messageId = in.readLong();
        serverId = in.readString();
        localMessageId = in.readString();
        url = in.readString();
        clientId = in.readString();
        timestamp = in.readLong();
        downloadUrl = in.readString();
        previewUrl = in.readString();
        obsPop = in.readString();
    }

    public static String getServerId(Cursor cursor) {
        return ChatHistoryQueries.getServerId(cursor);
    }

    public static ChatImageItem fromCursor(String bucketName, Cursor cursor) {
        ObsMediaService service = ObsMediaFacade.getService();
        ChatImageItem item = new ChatImageItem();
        item.chatId = bucketName;
        item.serverId = getServerId(cursor);
        Object localId = service.readColumn(MessageField.MESSAGE_LOCAL_ID, cursor);
        if (localId instanceof Long) {
            item.id = (Long) localId;
            item.localMessageId = String.valueOf(localId);
        }
        item.downloadUrl = (String) service.readColumn(MessageField.MESSAGE_EXTRA_DOWNLOAD_URL, cursor);
        item.previewUrl = (String) service.readColumn(MessageField.MESSAGE_EXTRA_PREVIEW_URL, cursor);
        Object created = service.readColumn(MessageField.MESSAGE_CREATED_TIME, cursor);
        if (created instanceof Date) {
            item.timestamp = ((Date) created).getTime();
        }
        item.senderId = (String) service.readColumn(MessageField.MESSAGE_FROM_MID, cursor);
        return item;
    }

    /**
     * The cached image file of this message, or its thumbnail.
     */
    public File getFile(boolean thumbnail) {
        return ObsMediaFacade.getService().getFile(thumbnail ? ImageKind.MESSAGE_IMAGE_THUMB : ImageKind.MESSAGE_IMAGE, chatId, serverId);
    }

    public File getLocalFile(boolean thumbnail) {
        String key = isLocal() ? localMessageId : serverId;
        return ObsMediaFacade.getService().getFile(thumbnail ? ImageKind.MESSAGE_IMAGE_THUMB : ImageKind.MESSAGE_IMAGE, chatId, key);
    }

    public File getPreviewFile() {
        return getFile(true);
    }

    public File findThumbnailFile(boolean thumbnail) {
        File file = getFile(thumbnail);
        return file != null && file.exists() ? file : null;
    }

    public Uri getThumbnailUri() {
        return thumbnailFile != null ? Uri.fromFile(thumbnailFile) : null;
    }

    /**
     * Local images have no server id yet.
     */
    public boolean isLocal() {
        return serverId == null || serverId.length() == 0;
    }

    public boolean isLocalImage() {
        return isLocal();
    }

    public boolean needsUpload() {
        return isLocal() && localMessageId != null;
    }

    /**
     * Url and headers to download the image.
     */
    public Pair<String, Map<String, String>> getDownloadInfo() {
        File local = isLocal() ? getLocalFile(false) : null;
        String localUrl = local != null && local.exists() ? Uri.fromFile(local).toString() : null;
        return ChatHistoryQueries.getImageInfo(serverId, localUrl, previewUrl);
    }

    /**
     * Download url and the key the download is cached under.
     */
    public Pair getDownloadKey() {
        String url = downloadUrl != null ? downloadUrl : previewUrl;
        if (url == null) {
            return null;
        }
        return new Pair<String, Object>(url, messageId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(chatId);
        dest.writeString(senderId);
        dest.writeLong(messageId);
        dest.writeString(serverId);
        dest.writeString(localMessageId);
        dest.writeString(url);
        dest.writeString(clientId);
        dest.writeLong(timestamp);
        dest.writeString(downloadUrl);
        dest.writeString(previewUrl);
        dest.writeString(obsPop);
    }

    public static final Parcelable.Creator<ChatImageItem> CREATOR = new Parcelable.Creator<ChatImageItem>() {
        public ChatImageItem createFromParcel(Parcel in) {
            return new ChatImageItem(in);
        }

        public ChatImageItem[] newArray(int size) {
            return new ChatImageItem[size];
        }
    };
}
