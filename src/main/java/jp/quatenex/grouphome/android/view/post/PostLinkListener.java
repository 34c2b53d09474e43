/*
 * Adds, to the image-loading and action callbacks, a tap handler for a post's link, which receives
 * the tapped view and the post.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostImageLoader;
import unnamed.ActionHandler;

public interface PostLinkListener extends PostImageLoader, ActionHandler {
	public void onLinkClick(View v, Post post);
}
