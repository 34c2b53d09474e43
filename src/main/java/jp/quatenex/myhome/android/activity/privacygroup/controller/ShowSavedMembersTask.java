/*
 * Posted by SaveGroupTask so the members read back from storage reach the activity's setMembers on
 * the UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

final class ShowSavedMembersTask
    implements Runnable
{

    final List members;
    final SaveGroupTask task;

    ShowSavedMembersTask(SaveGroupTask savegrouptask, List list)
    {
        task = savegrouptask;
        members = list;
    }

    @Override
    public final void run()
    {
        task.controller.activity.setMembers(members);
    }
}
