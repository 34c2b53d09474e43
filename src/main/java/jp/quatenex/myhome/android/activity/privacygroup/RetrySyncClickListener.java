/*
 * Retry button handler that switches the shared group list to the loading state before starting
 * PrivacyGroupSyncService again, so the spinner shows while the sync runs.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupSyncService;

final class RetrySyncClickListener
    implements View.OnClickListener
{
    final SharedPrivacyGroupListActivity activity;

    RetrySyncClickListener(SharedPrivacyGroupListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.showState(ListViewState.LOADING);
        PrivacyGroupSyncService.start(activity);
    }
}
