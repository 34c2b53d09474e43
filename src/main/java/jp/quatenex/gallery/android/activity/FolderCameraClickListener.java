/*
 * Dialog click listener that calls the folder activity's onClickCamera, regardless of the chosen
 * item index.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class FolderCameraClickListener implements DialogInterface.OnClickListener {
	final FolderActivity activity;

	FolderCameraClickListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.onClickCamera();
	}
}
