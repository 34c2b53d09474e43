/*
 * Writes the host view's current index onto its post, as photoIndex in photo-and-video mode or as
 * stickerIndex in sticker mode, so the index stays on the post object.
 */
package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.view.OnIndexChangedListener;

final class PostMultiImageIndexListener implements OnIndexChangedListener {

    final PostMultiImageHorizontalView horizontalView;

    PostMultiImageIndexListener(PostMultiImageHorizontalView postMultiImageHorizontalView) {
        horizontalView = postMultiImageHorizontalView;
    }

    @Override
    public final void onIndexChanged(int index) {
        switch (horizontalView.viewType) {
            case TYPE_PHOTO_AND_VIDEO: {
                horizontalView.post.photoIndex = index;
                break;
            }
            case TYPE_STICKER: {
                horizontalView.post.stickerIndex = index;
                break;
            }
            default: {
                // An enum value with no case here throws.
                throw new RuntimeException("Wrong type");
            }
        }
    }
}
