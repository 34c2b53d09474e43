/*
 * Selection policy with an empty summary, so ChooseMemberItemClickListener shows no limit dialog
 * for it.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.res.Resources;

final class ContactSelectionPolicy extends MemberSelectionPolicy
{

    ContactSelectionPolicy()
    {
    }

    @Override
    public final String getSummary(Resources resources)
    {
        return "";
    }
}
