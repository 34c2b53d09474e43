/*
 * Posted by LoadMembersTask to run on the UI thread, where it passes the fetched member list to
 * the activity's onSyncResult.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

final class NotifyMembersLoadedTask
    implements Runnable
{

    final LoadMembersTask task;
    final List members;


    NotifyMembersLoadedTask(LoadMembersTask loadmemberstask, List list)
    {
        task = loadmemberstask;
        members = list;
    }

    @Override
    public final void run()
    {
        task.loader.activity.onSyncResult(members);
    }
}
