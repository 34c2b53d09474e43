/*
 * Turns each package change event (added, removed, updated, downloaded or reordered) into a post
 * of one shared PostRunnable on the detail view's handler. The packages view therefore refreshes
 * on the handler's thread instead of the caller's.
 */
package jp.quatenex.line.android.customview;

import unnamed.StickerPackageChangeListener;

final class PostingListener extends StickerPackageChangeListener
{
    final StickerPackageDetailView owner;
    /**
     * Built in the field initializer, before the constructor sets owner; PostRunnable reads
     * owner.owner only when it runs, by which time owner is set.
     */
    private final Runnable postRunnable = new PostRunnable(this);

    PostingListener(StickerPackageDetailView stickerpackagedetailview)
    {
        super();
        owner = stickerpackagedetailview;
    }

    protected final void onPackageAdded()
    {
        owner.handler.post(postRunnable);
    }

    protected final void onPackageRemoved()
    {
        owner.handler.post(postRunnable);
    }

    protected final void onPackageUpdated()
    {
        owner.handler.post(postRunnable);
    }

    protected final void onPackageDownloaded()
    {
        owner.handler.post(postRunnable);
    }

    protected final void onPackagesReordered()
    {
        owner.handler.post(postRunnable);
    }
}
