/*
 * Reloads the settings screen's group members on a sync broadcast whose type is the group type,
 * which is also the default when the type extra is missing, and on every database update
 * broadcast. Other actions are ignored.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.myhome.android.activity.privacygroup.controller.SyncType;

import unnamed.MyHomeLogs;

final class SettingsSyncReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		MyHomeLogs.myHomeCategory.debugTrace("group sync broadcasting received");
		String action = intent.getAction();
		if (action.equals("privacygroup.sync.BROADCAST")) {
			int type = intent.getIntExtra("intent_extra_sync_type", SyncType.GROUP.syncType);
			if (type == SyncType.GROUP.syncType) {
				activity.groupController.loadMembers();
			}
		} else if (action.equals("privacygroup.groupdb.update.BROADCAST")) {
			activity.groupController.loadMembers();
		}
	}

	final PrivacyGroupSettingsActivity activity;
	SettingsSyncReceiver(PrivacyGroupSettingsActivity activity) { this.activity = activity; }
}
