/*
 * Builds the member-limit message from the configured limit, choosing one of two string resources
 * by whether the limit is below 100 and formatting the limit minus one into it.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.res.Resources;

final class GroupSelectionPolicy extends MemberSelectionPolicy
{

    GroupSelectionPolicy()
    {
    }

    @Override
    public final String getSummary(Resources resources)
    {
        // With the limit of 100 that forType sets for GROUP, the second resource is used with the
        // value 99.
        if (100 > getMemberLimit())
        {
            return resources.getString(2131166185, new Object[] {
                Integer.valueOf(getMemberLimit() - 1)
            });
        } else
        {
            return resources.getString(2131166184, new Object[] {
                Integer.valueOf(getMemberLimit() - 1)
            });
        }
    }
}
