/*
 * Serves image requests from the comment field. It wraps the id and URL in a ProfileImageSource
 * and passes that to the controller's shared TimelineImageLoader.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.line.android.customview.StickerImageLoader;

final class ImageRequestHandler implements StickerImageLoader {
    final CommentInputController owner;

    ImageRequestHandler(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void loadImage(ImageView view, String imageId, String contentUrl) {
        ProfileImageSource source = new ProfileImageSource(imageId, contentUrl);
        this.owner.imageLoader.displaySourceImage(view, source, null);
    }
}
