/*
 * Adds, to the menu callbacks, a tap handler for a post's location, which receives the tapped
 * view, the post and its Location2.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model.Location2;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostMenuListener;

public interface PostLocationListener extends PostMenuListener {
    void onClickLocation(View v, Post post, Location2 location);
}
