/*
 * Listens for package events and, for each kind (added, deleted, enabled, list changed, updated),
 * posts the same runnable to the controller's handler, so the packages view is refreshed on that
 * handler's thread rather than on the thread that reported the event.
 */
package jp.quatenex.line.android.customview;

import unnamed.StickerPackageEventListener;

final class StickerPackageChangeObserver extends StickerPackageEventListener
{
    /**
     * One runnable serves every event; posting it while an earlier post is still pending queues
     * another run rather than merging them.
     */
    private final Runnable postRunnable = new ScrollRefreshRunnable(this);
    final StickerPackageViewController owner;

    StickerPackageChangeObserver(final StickerPackageViewController controller)
    {
        this.owner = controller;
    }

    @Override
    protected final void onPackageAdded()
    {
        this.owner.handler.post(postRunnable);
    }

    @Override
    protected final void onPackageDeleted()
    {
        this.owner.handler.post(postRunnable);
    }

    @Override
    protected final void onPackageEnabled()
    {
        this.owner.handler.post(postRunnable);
    }

    @Override
    protected final void onPackageListChanged()
    {
        this.owner.handler.post(postRunnable);
    }

    @Override
    protected final void onPackageUpdated()
    {
        this.owner.handler.post(postRunnable);
    }
}
