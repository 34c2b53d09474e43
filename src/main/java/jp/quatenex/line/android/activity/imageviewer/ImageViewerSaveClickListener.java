/*
 * Click handler that creates and executes a new SaveImageTask for the viewer on every click,
 * passing an empty Void array.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.view.View;

final class ImageViewerSaveClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;

	ImageViewerSaveClickListener(ImageViewerActivity host) {
		this.activity = host;
	}

	@Override
	public final void onClick(View view) {
		new SaveImageTask(activity).execute(new Void[0]);
	}

}
