/*
 * Handles all five sticker package events the same way: it posts a shared StickerRefreshRunnable
 * to the view's handler. The tab view is therefore refreshed on that handler's thread, not on the
 * thread that raised the event.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.StickerPackageEventListener;

final class StickerDialogObserver extends StickerPackageEventListener {
    /**
     * One runnable instance is reused for every event, and each post queues it again.
     */
    private final Runnable refreshTask = new StickerRefreshRunnable(this);
    final ESKDialogStickerView view;

    StickerDialogObserver(ESKDialogStickerView view) {
        this.view = view;
    }

    @Override
    protected final void onPackageAdded() {
        this.view.handler.post(this.refreshTask);
    }

    @Override
    protected final void onPackageUpdated() {
        this.view.handler.post(this.refreshTask);
    }

    @Override
    protected final void onPackageEnabled() {
        this.view.handler.post(this.refreshTask);
    }

    @Override
    protected final void onPackageDeleted() {
        this.view.handler.post(this.refreshTask);
    }

    @Override
    protected final void onPackageListChanged() {
        this.view.handler.post(this.refreshTask);
    }
}
