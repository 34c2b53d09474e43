/*
 * Click on a selected-item tag. The view's tag is the selected id, which is removed from both
 * selection collections and reported to the activity; both lists then rebind so the mark clears.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.view.View;

final class SelectedTagClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        String tag = (String)v.getTag();
        activity.pagerAdapter.selectedIds2.remove(tag);
        activity.pagerAdapter.selectedMembers.remove(tag);
        activity.onMemberSelectionChanged(false, tag);
        // false only notifies the adapters, without calling onContentChanged.
        activity.pagerAdapter.setCancelVisible(false);
    }

    final SelectChatInnerActivity activity;

    SelectedTagClickListener(SelectChatInnerActivity ownerActivity)
    {
        activity = ownerActivity;
    }
}
