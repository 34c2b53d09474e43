package jp.quatenex.linecafe.android.api.model.post.upload;

import jp.quatenex.line.android.common.access.OBSCopyInfo;

/**
 * What an upload item knows about its media: size, dimensions (-1 when unknown), the storage copy
 * source and the id of the uploaded thumbnail.
 */
public class AttachInfo {
    public int width = -1;
    public int height = -1;
    public int fileSize;
    public String thumbnailObjectId;
    public OBSCopyInfo copyInfo = new OBSCopyInfo("", null);
}
