/*
 * Click handler that calls show on the ImageViewerActivity's controls, whichever view was clicked.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.view.View;

final class ControlsShowListener implements View.OnClickListener {
	final ImageViewerActivity activity;

	ControlsShowListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.controls.show();
	}
}
