package jp.quatenex.myhome.android.model;

import jp.quatenex.line.android.common.access.StickerType;

public class AttachmentItem {
    public long id;
    public long packageId;
    public long packageVersion;
    public int width;
    public int height;
    public StickerType stickerType;
    public String cacheKey;

    public boolean isValid() {
        return id > 0 && packageId > 0;
    }
}
