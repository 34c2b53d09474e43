/*
 * Background job started by CreatePrivacyGroupController.updateGroup. It sends an edited group and
 * its two member lists to BuddyGroupApi.updateBuddyGroup, writes the returned group into local
 * storage, broadcasts the change and then finishes the activity on the UI thread. Any exception
 * instead shows an error there.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.BuddyGroupApi;
import unnamed.GroupSyncHelper;

final class CreateGroupTask
    implements Runnable
{

    final CreatePrivacyGroupController controller;
    final ItemId group;
    final List memberIds;
    final List members;

    CreateGroupTask(CreatePrivacyGroupController createprivacygroupcontroller, ItemId itemid, List list, List list1)
    {
        controller = createprivacygroupcontroller;
        group = itemid;
        members = list;
        memberIds = list1;
    }

    @Override
    public final void run()
    {
        try
        {
            // The label is normalized in place on the caller's ItemId, so a blank name is replaced
            // before sending and the caller's object carries the new label.
            group.label = controller.normalizeGroupName(group.label);
            ItemId itemid = (ItemId)BuddyGroupApi.updateBuddyGroup(group, members, memberIds).value;
            CreatePrivacyGroupActivity createprivacygroupactivity = controller.activity;
            GroupSyncHelper.syncGroup(itemid, members, memberIds, itemid.timestamp);
            PrivacyGroupUtils.sendGroupDbUpdateBroadcast(controller.activity);
            controller.activity.runOnUiThread(new FinishAfterCreateTask(this));
            return;
        }
        catch(Exception exception)
        {
            controller.activity.runOnUiThread(new ShowCreateErrorTask(this, exception));
        }
    }
}
