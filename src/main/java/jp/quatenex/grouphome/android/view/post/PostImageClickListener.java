/*
 * Callback for a tap on a post's image, given the tapped view.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

public interface PostImageClickListener {
    void onImageClick(View v, Post post);
}
