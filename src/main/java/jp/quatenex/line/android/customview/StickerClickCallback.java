/*
 * Receives the StickerInfo of a tapped grid sticker; StickerGridAdapter calls it.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.common.access.StickerInfo;

public interface StickerClickCallback
{
    public abstract void onClickSticker(StickerInfo stickerinfo);
}
