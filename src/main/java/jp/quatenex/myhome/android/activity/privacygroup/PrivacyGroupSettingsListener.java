/*
 * Row handler for the settings screen: a press enters move mode and starts moving that row unless
 * move mode is already on, and a click opens CreatePrivacyGroupActivity for the row's group.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Intent;

final class PrivacyGroupSettingsListener implements RowActionListener {

	@Override
	public final void onRowPressed(int position) {
		if (!activity.listView.isMoveMode()) {
			activity.listView.setMoveMode(true);
			activity.listView.startMove(position);
		}
	}

	@Override
	public final void onRowClicked(int position) {
		Intent intent = CreatePrivacyGroupActivity.createIntent(activity, activity.settingsAdapter.getItem2(position).group, null);
		activity.startActivity(intent);
	}

	final PrivacyGroupSettingsActivity activity;
	PrivacyGroupSettingsListener(PrivacyGroupSettingsActivity activity) { this.activity = activity; }
}
