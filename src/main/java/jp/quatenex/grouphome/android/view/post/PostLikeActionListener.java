/*
 * Adds, to the menu callbacks, tap and long-press handlers for a post's action control; each
 * handler receives the view and the post.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostMenuListener;

public interface PostLikeActionListener extends PostMenuListener {
    void onActionClick(View v, Post post);
    void onActionLongClick(View v, Post post);
}
