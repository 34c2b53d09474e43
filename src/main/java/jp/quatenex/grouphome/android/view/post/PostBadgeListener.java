/*
 * Defines the callbacks a badge view needs: menu, image loading, actions and user taps, plus a
 * badge click that carries the tapped view and post.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostMenuListener;
import unnamed.PostImageLoader;
import unnamed.ActionHandler;

public interface PostBadgeListener extends PostMenuListener, PostImageLoader, ActionHandler, PostUserListener {
	public void onBadgeClick(View v, Post post);
}
