/*
 * Scrolls the horizontal package strip to the item showing a given package id. It walks the item
 * layout's children in order, skipping views that are not StickerMyPackageItemView and fixed
 * items, and acts on the first whose StickerRecord id matches. If none matches, the scroll
 * position is left as it is.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

import jp.quatenex.line.android.model.StickerRecord;

final class ScrollToPackageRunnable
    implements Runnable
{
    final StickerMyPackagesHorizontalScrollView scrollView;
    final long packageId;

    ScrollToPackageRunnable(final StickerMyPackagesHorizontalScrollView scrollView, long packageId)
    {
        this.scrollView = scrollView;
        this.packageId = packageId;
    }

    @Override
    public final void run()
    {
        int childCount = this.scrollView.itemLayout.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = this.scrollView.itemLayout.getChildAt(i);
            if ((child instanceof StickerMyPackageItemView))
            {
                StickerMyPackageItemView itemView = (StickerMyPackageItemView)child;
                if (!itemView.isFixedItem())
                {
                    StickerRecord stickerRecord = itemView.stickerPackage;
                    if ((stickerRecord != null) && (stickerRecord.id == this.packageId))
                    {
                        // Left edge in the strip's content coordinates: the item layout's own
                        // scroll offset plus the child's left.
                        int left = this.scrollView.itemLayout.getScrollX() + itemView.getLeft();
                        // no scrolling needed when the item already fits in the first screen
                        int x = itemView.getWidth() + left < this.scrollView.horizontalScrollView.getWidth() ? 0 : left;
                        // Example: a 100 px item at left 250 in a 400 px wide scroll view ends at
                        // 350 < 400, so x is 0; at left 350 it ends at 450, so x is 350 and the
                        // item lands at the left edge.
                        this.scrollView.horizontalScrollView.scrollTo(x, 0);
                        // Only the first match is used.
                        return;
                    }
                }
            }
        }
    }
}
