/*
 * Runs on a worker thread. It reads every stored group with GroupSyncHelper.getGroups(null), then
 * posts MemberListApplyTask so the activity receives the list on its UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.List;

import unnamed.GroupSyncHelper;

final class MemberListLoadTask
    implements Runnable
{

    final PrivacyGroupSettingsPresenter owner;

    @Override
    public final void run()
    {
        List list = GroupSyncHelper.getGroups(null);
        owner.activity.runOnUiThread(new MemberListApplyTask(this, list));
    }

    MemberListLoadTask(PrivacyGroupSettingsPresenter presenter)
    {
        owner = presenter;
    }
}
