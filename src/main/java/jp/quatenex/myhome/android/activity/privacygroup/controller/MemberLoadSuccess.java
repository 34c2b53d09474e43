/*
 * Posted to the UI thread when MemberLoadTask succeeds. It hands the loaded id list, which already
 * includes the user's own mid, to onMembersLoaded.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.ArrayList;

final class MemberLoadSuccess
    implements Runnable
{

    final MemberLoadTask owner;
    final ArrayList      members;

    @Override
    public final void run()
    {
        owner.owner.activity.onMembersLoaded(members);
    }

    MemberLoadSuccess(MemberLoadTask memberloadtask, ArrayList arraylist)
    {
        owner = memberloadtask;
        members = arraylist;
    }
}
