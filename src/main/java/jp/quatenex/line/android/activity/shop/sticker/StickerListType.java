package jp.quatenex.line.android.activity.shop.sticker;

/**
 * Kind of list a LoadResult holds.
 */
public enum StickerListType
{
    MY_STICKER
}
