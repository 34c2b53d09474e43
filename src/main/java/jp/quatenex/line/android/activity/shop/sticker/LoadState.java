/*
 * The load progress of a MORE row, given through StickerItem's LoadState constructor.
 */
package jp.quatenex.line.android.activity.shop.sticker;

public enum LoadState
{
    READY, LOADING, FAIL;
}
