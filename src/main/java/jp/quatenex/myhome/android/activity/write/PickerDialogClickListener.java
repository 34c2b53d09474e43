/*
 * Records that the video alert was accepted, then calls pickVideo on the helper again, which now
 * skips the alert and opens the video picker. Any button of the dialog does this.
 */
package jp.quatenex.myhome.android.activity.write;

import android.content.DialogInterface;

import unnamed.AppSession;

final class PickerDialogClickListener implements DialogInterface.OnClickListener {
	final GalleryHelperForWriting owner;

	PickerDialogClickListener(GalleryHelperForWriting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//전체 VIDEO 첨부 메시지 확인 했다고 셋팅
		AppSession.markVideoAlertShown();
		owner.pickVideo();
	}
}
