/*
 * Sticker grid callback, told when a sticker is selected and when the preview selection is
 * cleared.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.common.access.StickerInfo;

public abstract interface StickerItemListener
{
    public abstract void onCleared();

    public abstract void onStickerSelected(StickerInfo stickerInfo);
}
