package jp.quatenex.myhome.android.activity.publichome;

import android.view.View;

/**
 * Button on the full-screen error from onGeneralError; reloads through the callback's owner.
 */
final class RetryClickListener implements View.OnClickListener
{

	final PublicHomeRequestCallback owner;

	RetryClickListener(PublicHomeRequestCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		this.owner.owner.loadPosts(true);
	}
}
