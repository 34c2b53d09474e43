/*
 * Callback for a long press on a post's image, given the pressed view.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

public interface PostImageLongClickListener {
    void onImageLongClick(View v, Post post);
}
