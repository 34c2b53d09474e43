/*
 * Callback told which sticker was clicked, as a StickerInfo.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.common.access.StickerInfo;

public abstract interface OnStickerClickListener
{
    public abstract void onClickSticker(StickerInfo stickerInfo);
}
