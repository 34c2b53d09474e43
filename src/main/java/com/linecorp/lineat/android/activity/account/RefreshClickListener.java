/*
 * Refresh button listener for the list header.
 */
package com.linecorp.lineat.android.activity.account;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
    final LineAtAccountListActivity activity;

    RefreshClickListener(LineAtAccountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // false marks a foreground reload, which refreshList skips while busy is set.
        activity.refreshList(false);
    }
}
