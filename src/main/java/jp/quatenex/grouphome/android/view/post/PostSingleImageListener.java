/*
 * Listener type for PostSingleImageView; it joins item, menu and image-loading callbacks without
 * adding methods of its own.
 */
package jp.quatenex.grouphome.android.view.post;

import unnamed.PostItemListener;
import unnamed.PostMenuListener;
import unnamed.PostImageLoader;

public interface PostSingleImageListener extends 
                            PostItemListener,
                            PostMenuListener,
                            PostImageLoader {
}
