/*
 * Filter.FilterListener that holds its LocalContactInviteActivity but takes no action when
 * filtering finishes, ignoring the reported row count.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import android.widget.Filter;

final class FilterCompleteListener implements Filter.FilterListener
{
    final LocalContactInviteActivity activity;

    FilterCompleteListener(LocalContactInviteActivity outer)
    {
        activity = outer;
    }

    @Override
    public final void onFilterComplete(int count)
    {
    }
}
