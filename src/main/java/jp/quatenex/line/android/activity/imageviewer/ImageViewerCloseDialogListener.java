/*
 * Handles the storage error dialog from ImageViewerLoadListener.onFailure; any button closes the
 * viewer through closeViewer.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.content.DialogInterface;

final class ImageViewerCloseDialogListener implements DialogInterface.OnClickListener {
	final ImageViewerLoadListener parent;

	ImageViewerCloseDialogListener(ImageViewerLoadListener parent) {
		this.parent= parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.closeViewer();
	}

}
