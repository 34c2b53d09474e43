/*
 * Combines item, menu and image-loading callbacks into one listener type and adds no methods.
 */
package jp.quatenex.grouphome.android.view.post;

import unnamed.PostItemListener;
import unnamed.PostMenuListener;
import unnamed.PostImageLoader;

public interface PostMultiImageListener extends PostItemListener, PostMenuListener, PostImageLoader {

}
