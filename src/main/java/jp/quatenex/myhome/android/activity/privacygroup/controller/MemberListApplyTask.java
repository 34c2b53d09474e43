/*
 * Runs on the UI thread after MemberListLoadTask has read the groups. It hands the loaded list to
 * the settings activity through the presenter.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

final class MemberListApplyTask
    implements Runnable
{

    final MemberListLoadTask owner;
    final List members;

    @Override
    public final void run()
    {
        owner.owner.activity.setGroups(members);
    }

    MemberListApplyTask(MemberListLoadTask memberlistloadtask, List list)
    {
        owner = memberlistloadtask;
        members = list;
    }
}
