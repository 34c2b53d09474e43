/*
 * Handles the profile image failure dialog: it closes the viewer through closeViewer and starts no
 * new download.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.content.DialogInterface;

final class ImageViewerRetryDialogListener implements DialogInterface.OnClickListener {
	final ImageViewerLoadListener parent;

	ImageViewerRetryDialogListener(ImageViewerLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.closeViewer();
	}

}
