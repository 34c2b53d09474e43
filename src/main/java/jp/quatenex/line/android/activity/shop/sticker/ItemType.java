package jp.quatenex.line.android.activity.shop.sticker;

/**
 * The kinds of row a StickerItem can be; records give STICKER rows and load states give MORE rows.
 */
public enum ItemType
{
    STICKER, MORE, BANNER, EDIT_DESC, TITLE, CATEGORY;
}
