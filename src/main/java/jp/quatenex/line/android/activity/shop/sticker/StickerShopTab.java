package jp.quatenex.line.android.activity.shop.sticker;

/**
 * The sticker list a StickerListAdapter shows.
 */
public enum StickerShopTab
{
    SHOP_POPULAR,
    SHOP_NEW,
    SHOP_EVENT,
    SHOP_CATEGORY,
    CATEGORY_LIST,
    SEARCH_RESULT,
    MY_STICKER,
    MY_STICKER_EDIT,
    PRESENT_BOX_RECEIVE,
    PRESENT_BOX_SEND,
    PURCHASE_HISTORY
}
