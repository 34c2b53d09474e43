/*
 * Posted by LoadGroupMembersTask so the loaded members, possibly none, reach the activity's
 * addMembers on the UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

final class ShowMembersTask
    implements Runnable
{

    final LoadGroupMembersTask task;
    final List members;

    ShowMembersTask(LoadGroupMembersTask loadgroupmemberstask, List list)
    {
        task = loadgroupmemberstask;
        members = list;
    }

    @Override
    public final void run()
    {
        task.controller.activity.addMembers(members);
    }
}
