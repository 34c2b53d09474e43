/*
 * Refreshes the myPackagesView of the StickerPackageDetailView reached through its
 * PostingListener.
 */
package jp.quatenex.line.android.customview;

final class PostRunnable
    implements Runnable
{
    final PostingListener owner;

    PostRunnable(PostingListener postinglistener)
    {
        super();
        owner = postinglistener;
    }

    public final void run()
    {
        owner.owner.myPackagesView.refresh();
    }
}
