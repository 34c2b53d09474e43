/*
 * When a sticker is deleted, refreshes the view's tab view directly on the calling thread, without
 * going through the handler.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.customview.OnStickerDeleteListener;

final class StickerRefreshListener implements OnStickerDeleteListener {
    final ESKDialogStickerView view;

    StickerRefreshListener(ESKDialogStickerView view) {
        this.view = view;
    }

    @Override
    public final void onDeleted() {
        this.view.tabView.refresh();
    }
}
