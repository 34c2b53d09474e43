/*
 * Dialog button handler that closes the ImageViewerActivity through closeViewer, whichever button
 * was pressed.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.content.DialogInterface;

final class ImageViewerRetryListener implements DialogInterface.OnClickListener {
	final ImageViewerActivity activity;

	ImageViewerRetryListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.closeViewer();
	}

}
