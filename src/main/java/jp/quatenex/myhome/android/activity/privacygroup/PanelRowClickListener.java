/*
 * Click handler for group rows: it reads the Long group id tag set at bind time and toggles it on
 * the panel, ignoring rows with any other tag.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

final class PanelRowClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		if (v.getTag() == null || !(v.getTag() instanceof Long)) return;
		
		Long gid = (Long) v.getTag();
		adapter.panel.toggleGid(gid, false);
	}
	
	final PrivacyGroupPanelAdapter adapter;
	PanelRowClickListener(PrivacyGroupPanelAdapter a) { adapter = a; }
}
