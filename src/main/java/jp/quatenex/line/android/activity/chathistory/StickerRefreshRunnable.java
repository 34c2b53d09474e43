/*
 * Task posted by StickerDialogObserver that, when run, refreshes the tab view of the observer's
 * view.
 */
package jp.quatenex.line.android.activity.chathistory;

final class StickerRefreshRunnable implements Runnable {
    final StickerDialogObserver observer;

    StickerRefreshRunnable(StickerDialogObserver stickerDialogObserver) {
        this.observer = stickerDialogObserver;
    }

    @Override
    public final void run() {
        this.observer.view.tabView.refresh();
    }
}
