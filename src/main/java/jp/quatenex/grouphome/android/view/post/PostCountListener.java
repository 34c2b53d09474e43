/*
 * Adds, to the user callbacks, a click on a post's count display, which receives the tapped view
 * and the post.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

public interface PostCountListener extends PostUserListener {
    public void onCountClick(View v, Post post);
}
