/*
 * Passes a sticker tap on to ESKDialogView's listener through onClickSticker, reading the listener
 * at each tap. The tap is dropped when no listener is set, and a null stickerInfo is passed
 * through unchanged.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.access.StickerInfo;

final class DialogStickerForwarder implements DialogStickerClickListener {
    final ESKDialogView dialog;

    DialogStickerForwarder(ESKDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClickSticker(StickerInfo stickerInfo) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onClickSticker(stickerInfo);
        }
    }
}
