/*
 * Image load listener for the suggested-app avatar that acts only on failure. When a load errors,
 * it sets the chat-history link image as the drawable's error drawable. The start, completion and
 * success callbacks do nothing.
 */
package unnamed;

import jp.quatenex.line.android.R;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class FallbackDrawableListener implements LoadListener {
    final SuggestAppViewHolder holder;

    FallbackDrawableListener(SuggestAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onStart(DrawableFactory drawableFactory, ImageDrawable imageDrawable) {
    }

    @Override
    public final void onCompleted(DrawableFactory drawableFactory, ImageDrawable imageDrawable, boolean loaded) {
    }

    @Override
    public final void onSuccess(DrawableFactory drawableFactory, ImageDrawable imageDrawable) {
    }

    @Override
    public final void onError(DrawableFactory drawableFactory, ImageDrawable imageDrawable, Exception error) {
        // The drawable is taken from the application's resources, not from the holder's view.
        imageDrawable.setErrorDrawable(ApplicationHolder.getApplication().getResources().getDrawable(R.drawable.chathistory_link_image));
    }
}
