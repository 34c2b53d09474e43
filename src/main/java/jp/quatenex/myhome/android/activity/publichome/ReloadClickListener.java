/*
 * Reload button for the callback's empty-page error screen; a tap calls loadPosts(true) on the
 * callback's owner.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
	final PublicHomeRequestCallback owner;

	ReloadClickListener(PublicHomeRequestCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.owner.loadPosts(true);
	}
}
