/*
 * Selects and scrolls to the item view registered under a package id: the view is looked up in
 * itemViews, passed to the scroll view's onClick, then scrolled into view.
 */
package jp.quatenex.line.android.customview;

final class ScrollToItemRunnable
    implements Runnable
{
    final SticonPackagesHorizontalScrollView scrollView;
    final long packageId;

    ScrollToItemRunnable(final SticonPackagesHorizontalScrollView scrollView, long packageId)
    {
        this.scrollView = scrollView;
        this.packageId = packageId;
    }

    @Override
    public final void run()
    {
        SticonPackageItemView itemView = (SticonPackageItemView)this.scrollView.itemViews.get((int)this.packageId);
        // Nothing happens when no view is registered under that id.
        if (itemView != null)
        {
            this.scrollView.onClick(itemView);
            this.scrollView.scrollToItem(itemView);
        }
    }
}
