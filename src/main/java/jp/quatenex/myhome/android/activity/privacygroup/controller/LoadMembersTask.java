/*
 * Background job from PrivacyGroupMemberLoader. It fetches the members of every id in the
 * activity's groupIds and posts the result to onSyncResult on the UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupSyncHelper;

final class LoadMembersTask
    implements Runnable
{

    final PrivacyGroupMemberLoader loader;

    LoadMembersTask(PrivacyGroupMemberLoader privacygroupmemberloader)
    {
        loader = privacygroupmemberloader;
    }

    @Override
    public final void run()
    {
        List ids = new ArrayList();
        long groupIds[] = loader.activity.groupIds;
        // Each primitive id is boxed into the Long list that fetchMembers receives.
        for(long id : groupIds)
        {
            ids.add(Long.valueOf(id));
        }
        List members = GroupSyncHelper.fetchMembers(ids);
        loader.activity.runOnUiThread(new NotifyMembersLoadedTask(this, members));
    }
}
