/*
 * Adds, to the action callbacks, a tap handler for a post's message, which receives the tapped
 * view, the post and a Panel.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ActionHandler;

public interface PostMessageListener extends ActionHandler {
	public void onMessageClick(View v, Post post, Panel panel);
}
