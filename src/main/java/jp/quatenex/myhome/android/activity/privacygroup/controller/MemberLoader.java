/*
 * Lets SelectPrivacyGroupMemberActivity load selectable members off the UI thread. Each
 * loadSelectableMembers call submits a new MemberLoadTask to the cached pool, and the result
 * returns to the same activity.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.activity.privacygroup.SelectPrivacyGroupMemberActivity;

public final class MemberLoader
{
    SelectPrivacyGroupMemberActivity activity;

    public MemberLoader(SelectPrivacyGroupMemberActivity activity)
    {
        this.activity = activity;
    }

    public final void loadSelectableMembers()
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new MemberLoadTask(this));
    }
}
