/*
 * Runs one of four follow-up actions for a GalleryHelperForWriting, chosen by the code given at
 * construction, so callers can post it to a Handler or the UI thread instead of acting inside
 * their current callback. The helper posts SHOW_DIFFVIEW_ACTION, START_IMAGE_PICKER and
 * START_TAKING_PHOTO from onActivityResult with a 10 ms delay. It posts SHOW_SD_ERROR from
 * getCacheDir when the storage folder cannot be prepared.
 */
package jp.quatenex.myhome.android.activity.write;

import android.content.Intent;
import android.os.Environment;

import jp.quatenex.linecafe.android.activity.post.MediaPicker;
import jp.quatenex.linecafe.android.activity.post.MediaPickerType;

import unnamed.CollectionUtils;
import unnamed.CommonDialogs;

final class DeferredTask implements Runnable {
	static final int SHOW_SD_ERROR = 0x01;
	static final int SHOW_DIFFVIEW_ACTION = 0x02;
	static final int START_IMAGE_PICKER = 0x07;
	static final int START_TAKING_PHOTO = 0x08;

	final GalleryHelperForWriting owner;
	final int code;
	final Object data;

	DeferredTask(GalleryHelperForWriting source, int code, Object... data) {
		this.owner = source;
		this.code = code;
		// Only the first extra argument is kept, and with none data is null; only
		// SHOW_DIFFVIEW_ACTION reads it, as the Intent to start.
		this.data = CollectionUtils.isNotEmpty(data) ? data[0] : null;
	}

	public final void run() {
		switch (code) {
			case SHOW_SD_ERROR:
				String mountState = Environment.getExternalStorageState();
				// Read-only and unmounted storage each get their own dialog; when storage is
				// mounted, the generic error is shown instead.
				if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(mountState)) {
					// SD 카드가 읽기 전용 상태일 때
					CommonDialogs.showConfirmDialog(owner.activity, 2131165929, null);
				} else if (!Environment.MEDIA_MOUNTED.equals(mountState)) {
					// SD 카드가 없는 상태일 때
					CommonDialogs.showConfirmDialog(owner.activity, 2131165928, null);
				} else {
					// 그 밖의 경우
					owner.showError();
				}
				break;

			case SHOW_DIFFVIEW_ACTION:
				// 사진 상세 화면을 시작
				owner.activity.startActivityForResult((Intent) data, 24801);
				break;

			case START_IMAGE_PICKER:
				MediaPicker action = MediaPickerType.IMAGE.createAlternatePicker();
				action.attach(owner.activity);
				if (!action.start()) {
					owner.showError();
				}
				// Detaching right after start drops the picker's reference to the activity.
				action.attach(null);
				break;

			case START_TAKING_PHOTO:
				owner.startTakingPhoto2();
				break;
		}
	}
}
