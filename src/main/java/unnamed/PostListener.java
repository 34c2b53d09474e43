/*
 * Groups the view-layer listener interfaces into one type for every per-post interaction,
 * including taps, media, movies, comments, badges, links, users, messages, stickers and locations.
 * It declares nothing of its own.
 */
package unnamed;

import jp.quatenex.grouphome.android.view.post.PostBadgeListener;
import jp.quatenex.grouphome.android.view.post.PostCommentListener;
import jp.quatenex.grouphome.android.view.post.PostImageClickListener;
import jp.quatenex.grouphome.android.view.post.PostImageLongClickListener;
import jp.quatenex.grouphome.android.view.post.PostLinkListener;
import jp.quatenex.grouphome.android.view.post.PostLocationListener;
import jp.quatenex.grouphome.android.view.post.PostMediaListener;
import jp.quatenex.grouphome.android.view.post.PostMessageListener;
import jp.quatenex.grouphome.android.view.post.PostMovieListener;
import jp.quatenex.grouphome.android.view.post.PostMultiImageListener;
import jp.quatenex.grouphome.android.view.post.PostSingleImageListener;
import jp.quatenex.grouphome.android.view.post.PostStickerListener;
import jp.quatenex.grouphome.android.view.post.PostUserListener;

public interface PostListener extends PostImageClickListener, PostSingleImageListener,
        PostMediaListener, PostMovieListener, PostImageLongClickListener, PostCommentListener,
        PostBadgeListener, PostLinkListener, PostUserListener, PostMultiImageListener, PostMessageListener,
        PostStickerListener, PostLocationListener {
}
