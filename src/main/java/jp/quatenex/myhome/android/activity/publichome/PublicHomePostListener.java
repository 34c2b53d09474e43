/*
 * Error callback tied to one post. When the server reports the post unavailable, the post is
 * removed from the host's adapter. When an item is unavailable, the post's comment state is
 * updated from the exception and the post is replaced in place. The host list refreshes only when
 * the adapter actually found the post.
 */
package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.ApiException;
import unnamed.DefaultErrorCallback;
import unnamed.PostUtils;
import unnamed.PostValidator;
import unnamed.StringUtils;

public final class PublicHomePostListener extends DefaultErrorCallback
{
	private Post post;
	private PublicHomeUtils pageHost;
	
	public PublicHomePostListener(PublicHomeUtils pageHost, Post post)
	{
		this.pageHost = pageHost;
		try {
			this.post = post;
		} catch (Exception e) {
			this.post = null;
		}
	}
	
	@Override
	public final void onPostUnavailable(ApiException exception)
	{
		if (PostValidator.isDisplayable(this.post) && !StringUtils.isEmpty(this.post.writer.mid)) {
			if (pageHost.adapter.removePost(this.post.postId) != null)
			{
				pageHost.updateList();
			}
		}
	}
	
	@Override
	public final void onItemNotAvailable(ApiException exception)
	{
		if (PostValidator.isDisplayable(this.post)) {
			PostUtils.updateCommentState(this.post, exception);
			
			if (pageHost.adapter.replacePost(this.post.postId, this.post) != null)
			{
				pageHost.updateList();
			}
		}
	}
}
