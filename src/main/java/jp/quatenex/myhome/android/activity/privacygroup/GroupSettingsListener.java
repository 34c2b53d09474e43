/*
 * Reorders the group settings list: onPageScrolled takes the item at a position out of the adapter
 * and holds it as pendingItem. onPageSelected puts it back at the new position, saves the member
 * order, redraws and broadcasts a group database update.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import jp.quatenex.line.android.customview.PageChangeListener;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupUtils;

final class GroupSettingsListener
    implements PageChangeListener
{
    final PrivacyGroupSettingsActivity activity;

    GroupSettingsListener(PrivacyGroupSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position)
    {
        if (activity.pendingItem != null)
        {
            if (position == 0)
            {
                // Position 0 is moved to 1, so the item never lands at index 0; a drop at 0
                // inserts it second.
                position = 1;
            }
            activity.settingsAdapter.items.add(position, activity.pendingItem);
            activity.pendingItem = null;
            activity.groupController.saveMemberOrder();
            activity.settingsAdapter.notifyDataSetChanged();
            PrivacyGroupUtils.sendGroupDbUpdateBroadcast(activity);
        }
    }

    @Override
    public final void onPageScrolled(int position)
    {
        activity.pendingItem = activity.settingsAdapter.getItem2(position);
        activity.settingsAdapter.items.remove(activity.pendingItem);
        activity.settingsAdapter.notifyDataSetChanged();
    }
}
