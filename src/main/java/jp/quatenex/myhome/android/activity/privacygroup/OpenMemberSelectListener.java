/*
 * Click handler that opens SelectPrivacyGroupMemberActivity only when the member-limit check,
 * given the adapter's current row count, returns false; a true result leaves the screen as it is.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Intent;
import android.view.View;

import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupUtils;

final class OpenMemberSelectListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		if (!PrivacyGroupUtils.checkMemberLimit(panel.getContext(), panel.adapter.getCount())) {
			panel.getContext().startActivity(new Intent(panel.getContext(), SelectPrivacyGroupMemberActivity.class));
		}
	}
	
	final PrivacyGroupPanel panel;
	OpenMemberSelectListener(PrivacyGroupPanel p) { panel = p; }
}
