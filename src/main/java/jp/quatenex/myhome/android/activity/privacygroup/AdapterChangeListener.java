/*
 * Bridges a LoadCallback to the member list adapter: when a load completes, the adapter is told to
 * redraw its rows.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import jp.quatenex.myhome.android.activity.privacygroup.controller.LoadCallback;

final class AdapterChangeListener implements LoadCallback {
	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}

	final PrivacyGroupMemberListAdapter adapter;
	AdapterChangeListener(PrivacyGroupMemberListAdapter adapter) { this.adapter = adapter; }
}
