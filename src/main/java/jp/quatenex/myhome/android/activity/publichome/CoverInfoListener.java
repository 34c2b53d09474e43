/*
 * Relays events from the public home cover view back to the adapter: a finished layout recomputes
 * the footer height, and a cover tap opens the host's image picker unless it is already showing.
 */
package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.myhome.android.activity.publichome.view.OnCoverClickListener;
import jp.quatenex.myhome.android.activity.publichome.view.OnLayoutListener;

final class CoverInfoListener implements OnCoverClickListener, OnLayoutListener
{
	final PublicHomeAdapter adapter;
	
	CoverInfoListener(PublicHomeAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onLayoutDone()
	{
		this.adapter.updateLayout();
	}
	
	@Override
	public final void onCoverClicked()
	{
		PublicHomeUtils host = this.adapter.host;
		if (host.imagePickerDialog.isDialogShowing() == false) {
			host.imagePickerDialog.showPickerDialog();
		}
	}
}
