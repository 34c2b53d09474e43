/*
 * Dialog click listener that calls the folder activity's onClickApps, whatever item index was
 * chosen.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class FolderAppsClickListener implements DialogInterface.OnClickListener {
	final FolderActivity activity;

	FolderAppsClickListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.onClickApps();
	}
}
