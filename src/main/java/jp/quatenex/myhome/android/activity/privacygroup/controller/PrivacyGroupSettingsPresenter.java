/*
 * Connects the settings activity to group storage. loadMembers reads groups on a worker thread and
 * returns them through MemberListLoadTask, and saveMemberOrder writes the on-screen row order
 * back.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupSettingsActivity;

import unnamed.ErrorUtils;
import unnamed.GroupSyncHelper;
import unnamed.ToastHelper;

public final class PrivacyGroupSettingsPresenter
{
    PrivacyGroupSettingsActivity activity;

    public PrivacyGroupSettingsPresenter(PrivacyGroupSettingsActivity activity)
    {
        this.activity = activity;
    }

    public final void loadMembers()
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new MemberListLoadTask(this));
    }

    public final void saveMemberOrder()
    {
        Map orderMap = new HashMap();
        // Counting starts at 1, so row 0 gets no order entry. With four rows the map becomes {id1:
        // 1, id2: 2, id3: 3}.
        int i = 1;
        do
        {
            if (i >= activity.settingsAdapter.getCount())
                break;
            orderMap.put(
                    activity.settingsAdapter.getItem2(i).group.itemId,
                    Integer.valueOf(i));
            i++;
        } while (true);
        // This runs on the caller's thread. A failure is shown as a toast instead of being thrown.
        try
        {
            GroupSyncHelper.updateGroupOrder(orderMap);
        }
        catch (Exception e)
        {
            String errorMessage = ErrorUtils.getErrorMessage(e);
            (new ToastHelper()).showMessage(errorMessage, true);
        }
    }
}
