/*
 * Click handler that stores true under the description-shown key in the MYHOME preferences, then
 * hides the panel's empty view, so the stored flag outlasts this click.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

import unnamed.PrefFile;
import unnamed.PreferenceProvider;
import unnamed.SnapMoviePrefs;

final class DescriptionDismissListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		SnapMoviePrefs.putBoolean(PreferenceProvider.getPreferences(PrefFile.MYHOME), "privacy_group_description_shown", true);
		panel.emptyView.setVisibility(View.GONE);
	}
	
	final PrivacyGroupPanel panel;
	DescriptionDismissListener(PrivacyGroupPanel panel) { this.panel = panel; }
}
