/*
 * Click handler that calls hide on the ImageViewerActivity's controls, whichever view was clicked.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.view.View;

final class ControlsHideListener implements View.OnClickListener {
	final ImageViewerActivity activity;

	ControlsHideListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.controls.hide();
	}

}
