/*
 * Forwards sticker taps from the grid to ESKDialogStickerView's stickerClickListener. The listener
 * is read at each tap, and the tap is dropped when the listener is unset or the sticker is null.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.customview.OnStickerClickListener;

final class StickerSelectForwarder implements OnStickerClickListener {
    final ESKDialogStickerView view;

    StickerSelectForwarder(ESKDialogStickerView view) {
        this.view = view;
    }

    @Override
    public final void onClickSticker(StickerInfo stickerInfo) {
        if (this.view.stickerClickListener != null && stickerInfo != null) {
            this.view.stickerClickListener.onClickSticker(stickerInfo);
        }
    }
}
