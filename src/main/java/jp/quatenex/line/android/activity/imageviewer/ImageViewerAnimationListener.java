/*
 * Animation listener for the viewer controls that acts only at the start: it makes controlsView
 * visible so the animation can be seen. The end and repeat callbacks do nothing.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.view.View;
import android.view.animation.Animation;

final class ImageViewerAnimationListener implements Animation.AnimationListener {
	final ImageViewerActivity activity;

	ImageViewerAnimationListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.controlsView.setVisibility(View.VISIBLE);
	}

}
