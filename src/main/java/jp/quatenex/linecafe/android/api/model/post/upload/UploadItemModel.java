package jp.quatenex.linecafe.android.api.model.post.upload;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;
import jp.quatenex.linecafe.android.obs.net.OBSRequest;

/**
 * One attachment waiting for upload: the request for the media file and, for videos, the request
 * for its thumbnail.
 */
public class UploadItemModel {
    public boolean uploaded;
    public OBSRequest mediaRequest;
    public OBSRequest thumbnailRequest;
    public MediaModel media;
    private final AttachInfo attachInfo = new AttachInfo();
    private String uploadId;

    public static UploadItemModel create(MediaAttachmentModel attachment, String uploadId) {
        UploadItemModel item = new UploadItemModel();
        item.uploadId = uploadId;
        item.media = attachment.media;
        item.attachInfo.fileSize = (int) attachment.media.fileSize;
        if (attachment.media.copyInfo != null) {
            item.attachInfo.copyInfo = attachment.media.copyInfo;
        }
        return item;
    }

    public final AttachInfo getAttachInfo() {
        return attachInfo;
    }

    public final String getUploadId() {
        return uploadId;
    }

    public final String getFilePath() {
        return mediaRequest != null ? mediaRequest.getFilePath() : null;
    }

    public final String getObjectId() {
        return mediaRequest != null ? mediaRequest.getObjectId() : null;
    }

    public final void setOid(String oid) {
        mediaRequest.setObjectId(oid);
    }

    public final void setThumbnailOid(String oid) {
        thumbnailRequest.setObjectId(oid);
    }

    @Override
    public String toString() {
        return "UploadItemModel[" + getObjectId() + ", " + getFilePath() + ", uploaded=" + uploaded + "]";
    }
}
