/*
 * Receives local group-sync broadcasts for SharedPrivacyGroupListActivity and reloads its list
 * when the sync concerned groups.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.myhome.android.activity.privacygroup.controller.SyncType;

import unnamed.MyHomeLogs;

final class GroupSyncReceiver extends BroadcastReceiver
{
    final SharedPrivacyGroupListActivity activity;

    GroupSyncReceiver(SharedPrivacyGroupListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        MyHomeLogs.myHomeCategory.debugTrace("group sync broadcasting received");
        // A missing sync-type extra defaults to GROUP, so a broadcast without it still triggers
        // refresh; any other sync type is ignored.
        if (intent.getAction().equals("privacygroup.sync.BROADCAST") && intent.getIntExtra("intent_extra_sync_type", SyncType.GROUP.syncType) == SyncType.GROUP.syncType)
        {
            activity.refresh();
        }
    }
}
