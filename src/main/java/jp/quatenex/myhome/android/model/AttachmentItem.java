package jp.quatenex.myhome.android.model;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.myhome.android.model2.BaseContent;

public class AttachmentItem extends BaseContent {
    public static final AttachmentItem EMPTY = new AttachmentItem();

    public long id;
    public long packageId;
    public long packageVersion;
    public StickerType stickerType;
    public String cacheKey;
    public String key;
    public String imageUrl;
    public long timestamp;
    public int order;
    public int variant;

    public AttachmentItem() {
    }

    public AttachmentItem(StickerInfo info) {
        id = info.getStickerId();
        packageId = info.getPackageId();
        timestamp = info.getTimestamp();
        order = info.getOrder();
        variant = info.getVariant();
        stickerType = info.getType();
    }

    public boolean isValid() {
        // Built-in stickers have no package id (sticker requests resolve it from the sticker id).
        return id > 0;
    }
}
