/*
 * Worker-thread step started by MemberLoader. It fetches an id list for the user's mid through
 * BuddyGroupApi and appends that mid. It then posts MemberLoadSuccess or MemberLoadFailure to the
 * activity's UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.ArrayList;

import unnamed.BuddyGroupApi;
import unnamed.MyHomeHelper;

final class MemberLoadTask
    implements Runnable
{

    final MemberLoader owner;

    @Override
    public final void run()
    {
        // Any exception lands in MemberLoadFailure, including a failed cast of the API value.
        // Exactly one of the two runnables is posted.
        try
        {
            ArrayList followeeIds = (ArrayList) BuddyGroupApi.blockContact(MyHomeHelper.getMyMid()).value;
            followeeIds.add(MyHomeHelper.getMyMid());
            owner.activity.runOnUiThread(new MemberLoadSuccess(this, followeeIds));
        }
        catch (Exception e)
        {
            owner.activity.runOnUiThread(new MemberLoadFailure(this, e));
        }
    }

    MemberLoadTask(MemberLoader memberloader)
    {
        owner = memberloader;
    }
}
