package jp.quatenex.line.android.activity.shop.sticker;

/**
 * What a sticker row's handler applies: the row's item id, the package size and the download
 * size.
 */
final class StickerUpdateMessage
{
    final long itemId;
    final long size;
    final long downloadSize;

    StickerUpdateMessage(long itemId, long size, long downloadSize)
    {
        this.itemId = itemId;
        this.size = size;
        this.downloadSize = downloadSize;
    }
}
