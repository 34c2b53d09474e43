/*
 * Load callbacks for a sticker image that keep a loading indicator in step with the load: shown on
 * start, hidden on completion, success or error. Once loading completes, the two animated sticker
 * types start playback on the sticker view.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class StickerLoadListener implements LoadListener {

    final PushDialogContentMediator mediator;
    private final View loadingView;
    private final StickerView stickerView;
    private final StickerType stickerType;

    public StickerLoadListener(PushDialogContentMediator mediator, StickerView stickerView, View loadingView, StickerType type) {
        this.mediator = mediator;
        this.stickerView = stickerView;
        this.loadingView = loadingView;
        this.stickerType = type;
    }

    @Override
    public final void onStart(DrawableFactory factory, ImageDrawable d) {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable d, boolean success) {
        // Completion hides the indicator whatever the outcome; the success flag is not checked
        // here.
        this.loadingView.setVisibility(View.GONE);
        // A null sticker type skips playback, since switching on a null enum would throw.
        if (this.stickerType != null) {
            switch (this.stickerType) {
                case ANIMATION_TYPE:
                case ANIMATION_SOUND_TYPE:
                    // Both animated types, with or without sound, start playback, passing null as
                    // the argument.
                    this.stickerView.playAnimation(null);
                default:
            }
        }
    }

    @Override
    public final void onSuccess(DrawableFactory factory, ImageDrawable d) {
        // Success and error also hide the indicator, so it is cleared whichever of these callbacks
        // the factory calls.
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onError(DrawableFactory factory, ImageDrawable d, Exception e) {
        this.loadingView.setVisibility(View.GONE);
    }
}
