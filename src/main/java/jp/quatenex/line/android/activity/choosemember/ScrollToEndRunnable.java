/*
 * Scrolls the selected-members strip so its last child comes into view. It scrolls to 0 instead
 * when the strip is empty or the last child still fits within the scroll view's width.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.view.View;

final class ScrollToEndRunnable
    implements Runnable
{
    final ChooseMemberActivity activity;

    ScrollToEndRunnable(ChooseMemberActivity chooseMemberActivity)
    {
        activity = chooseMemberActivity;
    }

    @Override
    public final void run()
    {
        int j = 0;
        int k = activity.selectedMembersLayout.getChildCount();
        View view = activity.selectedMembersLayout.getChildAt(k - 1);
        int i = j;
        if (view != null)
        {
            // Example: last child left 300, scrollX 0 and width 80 in a 400-wide view give 380 <
            // 400, so the target stays 0; at left 350 the sum is 430 and the strip scrolls to 350.
            i = view.getLeft() + activity.selectedMembersLayout.getScrollX();
            // No scrolling while the last child still fits in the visible width
            if (view.getWidth() + i < activity.selectedMembersScrollView.getWidth())
            {
                i = j;
            }
        }
        activity.selectedMembersScrollView.smoothScrollTo(i, 0);
    }
}
