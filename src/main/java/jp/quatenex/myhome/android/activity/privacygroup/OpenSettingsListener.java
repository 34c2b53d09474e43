/*
 * Click handler that starts PrivacyGroupSettingsActivity from the panel's context, with no extras
 * on the intent.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Intent;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		panel.getContext().startActivity(new Intent(panel.getContext(), PrivacyGroupSettingsActivity.class));
	}
	
	final PrivacyGroupPanel panel;
	OpenSettingsListener(PrivacyGroupPanel panel) { this.panel = panel; }
}
