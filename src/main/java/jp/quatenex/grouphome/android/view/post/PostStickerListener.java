/*
 * Adds, to the menu callbacks, a tap handler for a post's sticker, given the tapped view and the
 * post.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostMenuListener;

public interface PostStickerListener extends PostMenuListener {
    void onStickerClick(View v, Post post);
}
