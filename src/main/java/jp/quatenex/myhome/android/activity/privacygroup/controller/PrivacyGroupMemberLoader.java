/*
 * Starts member loading for SharedPrivacyGroupListActivity. The activity's groupIds must be set
 * before loadMembersInBackground is called, because LoadMembersTask reads them on the pool thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.activity.privacygroup.SharedPrivacyGroupListActivity;

public final class PrivacyGroupMemberLoader
{

    SharedPrivacyGroupListActivity activity;

    public PrivacyGroupMemberLoader(SharedPrivacyGroupListActivity sharedprivacygrouplistactivity)
    {
        activity = sharedprivacygrouplistactivity;
    }

    public final void loadMembersInBackground()
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new LoadMembersTask(this));
    }
}
