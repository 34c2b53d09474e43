/*
 * Refresh callback handed to the post list; each refresh request reloads the host's posts through
 * loadPosts(false).
 */
package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.grouphome.android.view.post.PostRefreshListener;

final class ProfileDescriptionListener implements PostRefreshListener
{
	final PublicHomeAdapter adapter;

	ProfileDescriptionListener(PublicHomeAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onRefresh()
	{
		this.adapter.host.loadPosts(false);
	}
}
