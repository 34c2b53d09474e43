/*
 * Click handler that asks SelectPrivacyGroupMemberActivity to load its members; the clicked view
 * is ignored.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

final class SelectMemberClickListener
    implements View.OnClickListener
{
    final SelectPrivacyGroupMemberActivity activity;

    SelectMemberClickListener(SelectPrivacyGroupMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.loadMembers();
    }
}
