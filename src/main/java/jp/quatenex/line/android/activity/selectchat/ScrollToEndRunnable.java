/*
 * Scrolls the horizontal tab strip so its last tab starts at the left edge, or back to the start
 * when that tab already fits in the visible width.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.view.View;

final class ScrollToEndRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        int childCount = activity.tabContainer.getChildCount();
        // With no children, getChildAt(-1) returns null and scrollX stays 0.
        View view = activity.tabContainer.getChildAt(childCount - 1);
        int scrollX = 0;
        if (view != null)
        {
            // Example with container scrollX 0: in a scroll view 300 wide, a last tab at left 250
            // and 40 wide ends at 290, so scrollX returns to 0; at left 280 it ends at 320 and the
            // view scrolls to 280.
            int left = view.getLeft() + activity.tabContainer.getScrollX();
            scrollX = left;
            // Stay at the start while the last tab still fits in the visible width
            if (view.getWidth() + left < activity.tabScrollView.getWidth())
            {
                scrollX = 0;
            }
        }
        activity.tabScrollView.smoothScrollTo(scrollX, 0);
    }

    final SelectChatInnerActivity activity;

    ScrollToEndRunnable(SelectChatInnerActivity ownerActivity)
    {
        activity = ownerActivity;
    }
}
