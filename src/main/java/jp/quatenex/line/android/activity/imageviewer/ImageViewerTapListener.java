/*
 * Click handler that passes taps on its view to the activity's onImageClick.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.view.View;

final class ImageViewerTapListener implements View.OnClickListener {
	final ImageViewerActivity activity;

	ImageViewerTapListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onImageClick();
	}

}
