/*
 * Keeps the group panel in step with group broadcasts: a sync broadcast first drops deleted ids
 * from the selection and then reloads for group-type syncs, while a database update broadcast
 * reloads with both flags false.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.myhome.android.activity.privacygroup.controller.SyncType;

import unnamed.MyHomeLogs;

final class PanelSyncReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		MyHomeLogs.myHomeCategory.debugTrace("group sync broadcasting received");
		String action = intent.getAction();
		if (action.equals("privacygroup.sync.BROADCAST")) {
			// A missing type extra defaults to the group type, so a sync broadcast without it
			// still reloads.
			int type = intent.getIntExtra("intent_extra_sync_type", SyncType.GROUP.syncType);
			if (intent.getSerializableExtra("intent_extra_deleted_gid_list") != null) {
				// The extra is cast to a Long array; removing these ids before the reload keeps
				// deleted groups out of the selection.
				for (Long gid : (Long[])intent.getSerializableExtra("intent_extra_deleted_gid_list")) {
					panel.selectedGids.remove(gid);
				}
			}
			if (type == SyncType.GROUP.syncType) {
				panel.loadGroups(true, false);
			}
		} else if (action.equals("privacygroup.groupdb.update.BROADCAST")) {
			panel.loadGroups(false, false);
		}
	}

	final PrivacyGroupPanel panel;
	PanelSyncReceiver(PrivacyGroupPanel panel) { this.panel = panel; }
}
