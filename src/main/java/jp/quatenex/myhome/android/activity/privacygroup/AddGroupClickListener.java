/*
 * Click handler that asks the group panel to toggle group id 0, passing true as the second
 * argument.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

final class AddGroupClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		panel.toggleGid(Long.valueOf(0L), true);
	}
	
	final PrivacyGroupPanel panel;
	AddGroupClickListener(PrivacyGroupPanel p) { panel = p; }
}
