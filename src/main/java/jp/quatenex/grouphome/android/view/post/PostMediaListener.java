package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.view.MovieActionListener;

import unnamed.PostMenuListener;
import unnamed.PostImageLoader;

/**
 * Callbacks for media posts: menu actions, image loading and movie actions.
 */
public interface PostMediaListener extends PostMenuListener, PostImageLoader, MovieActionListener {

}
