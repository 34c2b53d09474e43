/*
 * Refreshes the packages view of the controller that owns the given observer, reached through the
 * observer's owner field.
 */
package jp.quatenex.line.android.customview;

final class ScrollRefreshRunnable
    implements Runnable
{
    final StickerPackageChangeObserver owner;

    ScrollRefreshRunnable(final StickerPackageChangeObserver observer)
    {
        this.owner = observer;
    }

    @Override
    public final void run()
    {
        this.owner.owner.packagesView.refresh();
    }
}
