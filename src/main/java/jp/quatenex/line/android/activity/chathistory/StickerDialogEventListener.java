/*
 * Updates ESKDialogStickerView's sticker grid from sticker-package callbacks and re-lays out the
 * view after each one. A load fills the grid, history fills it with recent stickers, and a failure
 * clears it.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.customview.StickerPackageActionListener;
import jp.quatenex.line.android.model.StickerRecord;
import unnamed.DownloadStatus;

final class StickerDialogEventListener implements StickerPackageActionListener {
    final ESKDialogStickerView view;

    StickerDialogEventListener(ESKDialogStickerView view) {
        this.view = view;
    }

    @Override
    public final void onStickerPackLoaded(StickerRecord stickerRecord) {
        // A downloaded pack fills the grid, and any other status clears it. A null record leaves
        // the grid unchanged but still refreshes the layout.
        if (stickerRecord != null) {
            if (stickerRecord.downloadStatus == DownloadStatus.DOWNLOADED) {
                this.view.stickerGridView.setStickerPackage(stickerRecord);
            } else {
                this.view.stickerGridView.reset();
            }
        }
        this.view.refreshLayout();
    }

    @Override
    public final void onStickerHistoryLoaded() {
        this.view.stickerGridView.setStickerHistories();
        this.view.refreshLayout();
    }

    @Override
    public final void onStickerPackFailed() {
        this.view.stickerGridView.reset();
        this.view.refreshLayout();
    }

    @Override
    public final void onDismiss() {
        this.view.refreshLayout();
    }
}
