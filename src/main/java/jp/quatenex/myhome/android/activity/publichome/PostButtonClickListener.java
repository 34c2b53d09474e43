/*
 * Handles the button on the empty-list footer: it records a tap analytics event first, then opens
 * the host's post-writing menu.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.view.View;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class PostButtonClickListener implements View.OnClickListener
{
	final PublicHomeAdapter adapter;

	PostButtonClickListener(PublicHomeAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		AppContext.getAnalytics().track(TapAnalyticsEvent.HOMETAB_TAP_POSTBUTTON_BOTTOMPOST);
		this.adapter.host.postWriteMenu.openPostWrite();
	}
}
