/*
 * Background job started by createGroup. It creates a group on the server through createBuddyGroup
 * with the normalized name and the member list, stores the returned group locally, broadcasts the
 * change and finishes the activity on the UI thread. Any exception shows ShowUpdateErrorTask
 * instead.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.BuddyGroupApi;
import unnamed.GroupSyncHelper;

final class UpdateGroupTask
    implements Runnable
{

    final CreatePrivacyGroupController controller;
    final List members;
    final String name;

    UpdateGroupTask(CreatePrivacyGroupController createprivacygroupcontroller, String s, List list)
    {
        controller = createprivacygroupcontroller;
        name = s;
        members = list;
    }

    @Override
    public final void run()
    {
        try
        {
            ItemId itemid = (ItemId)BuddyGroupApi.createBuddyGroup(controller.normalizeGroupName(name), members).value;
            CreatePrivacyGroupActivity createprivacygroupactivity = controller.activity;
            // Unlike CreateGroupTask, this passes no member id list, and the sync uses the
            // timestamp of the group the server returned.
            GroupSyncHelper.syncGroup(itemid, members, null, itemid.timestamp);
            PrivacyGroupUtils.sendGroupDbUpdateBroadcast(controller.activity);
            controller.activity.runOnUiThread(new FinishAfterUpdateTask(this));
            return;
        }
        catch(Exception exception)
        {
            controller.activity.runOnUiThread(new ShowUpdateErrorTask(this, exception));
        }
    }
}
