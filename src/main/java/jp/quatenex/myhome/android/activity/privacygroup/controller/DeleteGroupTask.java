/*
 * Background job started by deleteGroup. It deletes the group on the server, removes the local
 * copy, broadcasts the change and finishes the activity on the UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;

import unnamed.BuddyGroupApi;
import unnamed.GroupSyncHelper;

final class DeleteGroupTask
    implements Runnable
{

    final CreatePrivacyGroupController controller;
    final long groupId;

    DeleteGroupTask(CreatePrivacyGroupController createprivacygroupcontroller, long l)
    {
        controller = createprivacygroupcontroller;
        groupId = l;
    }

    @Override
    public final void run()
    {
        try
        {
            // The server call comes first, so if it throws, the local group is kept and
            // ShowDeleteErrorTask dismisses the progress dialog and reports the error.
            BuddyGroupApi.deleteBuddyGroup(groupId);
            CreatePrivacyGroupActivity createprivacygroupactivity = controller.activity;
            GroupSyncHelper.deleteLocalGroup(groupId);
            PrivacyGroupUtils.sendGroupDbUpdateBroadcast(controller.activity);
            controller.activity.runOnUiThread(new FinishAfterDeleteTask(this));
            return;
        }
        catch(Exception exception)
        {
            controller.activity.runOnUiThread(new ShowDeleteErrorTask(this, exception));
        }
    }
}
