/*
 * Starts the camera, the gallery and the video picker for the write screen, and turns their
 * results into lists of selected Uris. Each start method launches an activity with a fixed request
 * code. The host must forward results to onActivityResult, which maps each code back and sometimes
 * posts a DeferredTask to chain into the next screen. The camera path keeps its target file in
 * tempPhotoPath between the two calls, so saveState and restoreState must wrap recreation. Working
 * files live in a per-key folder under the "write" storage dir, and gc2 prunes files there that
 * are older than a day.
 */
package jp.quatenex.myhome.android.activity.write;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.linecafe.android.activity.post.MediaPicker;
import jp.quatenex.linecafe.android.activity.post.MediaPickerType;

import unnamed.AppSession;
import unnamed.CollectionUtils;
import unnamed.CommonDialogs;
import unnamed.GalleryPurpose;
import unnamed.LocalStorageManager;
import unnamed.PictureStorage;
import unnamed.StringUtils;

/**
 * 글쓰기 화면에서 사진과 동영상을 선택하기 위한 도우미.
 */
public final class GalleryHelperForWriting {
	final Activity activity;
	private final Handler handler;

	private GalleryHelperForWriting(Activity activity, byte unused) {
		this.activity = activity;
		// The Handler binds to the looper of the thread creating the helper, and delayed
		// DeferredTasks run there.
		this.handler = new Handler();
		// With cacheKey null, getCacheDir always uses the "default" folder.
		this.cacheKey = null;
	}

	public GalleryHelperForWriting(Activity activity) {
		this(activity, (byte) 0);
	}

	public static void gc2() {
		try {
			// write 디렉토리의 오래된 파일들을 삭제
			deleteOldFiles(LocalStorageManager.getStorageDir("write"));
		} catch (Exception e) {
			// Failures are only logged, so cleanup never throws to the caller.
			WriteBaseActivity.log.d("[GalleryHelperForWriting] gc()", e);
		}
	}

	/**
	 * 하루가 지난 파일들을 삭제
	 * @param rootDir 루트 디렉토리
	 */
	private static void deleteOldFiles(File rootDir) {
		if (rootDir.isDirectory()) {
			File[] files = rootDir.listFiles();
			if (!CollectionUtils.isEmpty(files)) {
				// The cut-off is now minus 86,400,000 ms, one day. A file modified 25 hours ago is
				// deleted, and one modified 23 hours ago is kept.
				long baseTime = System.currentTimeMillis() - (1000 * 60 * 60 * 24);
				for (File file : files) {
					// Subfolders are recursed into but never removed themselves. .nomedia is kept
					// so the folder stays hidden from galleries.
					if (file.isDirectory()) {
						// 하위 디렉토리 처리
						deleteOldFiles(file);
					} else if (!".nomedia".equals(file.getName()) && file.lastModified() < baseTime){
						// 오래된 파일을 삭제
						file.delete();
					}
				}
			}
		}
	}

	private final String cacheKey;

	/**
	 * Absolute path of the file the camera was told to write. It is set by startTakingPhoto2, read
	 * and cleared when the 1025 result arrives, and kept in saved state.
	 */
	private String tempPhotoPath;

	/**
	 * Returns the Uris for a finished request. The result is a list, the shared empty list when
	 * nothing is to be added now, or null when the request code is not one handled here.
	 */
	public final List onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 사진을 찍어
				case 1025: {
					// 카메라에서 temp 경로에 사진을 찍었기 때문에 그 파일 경로를 사용
					Uri pictureUri = null;
					if (tempPhotoPath != null) {
						File file = new File(tempPhotoPath);
						// A missing or zero-length file means the camera did not write there, so
						// the data Uri is tried next.
						if (file.isFile() && 0 < file.length()) {
							pictureUri = Uri.fromFile(file);
						}
						// Cleared whether or not the file was usable, so a stale path is never
						// reused.
						tempPhotoPath = null;
					}

					if (pictureUri == null) {
						// 임시 사진 Uri 가 구해지지 않았으면 data 를 통해 구함
						pictureUri = data != null ? data.getData() : null;

						if (pictureUri == null) {
							showError();
							return emptyResult;
						}
					}

					// 사진 상세 화면으로 이미지 Uri 전송
					File cacheDir = getCacheDir();
					if (cacheDir != null) {
						Intent intent = PhotoDetailActivity.createExternalGalleryIntent(activity, pictureUri.toString(), cacheDir.getAbsolutePath());
						// The photo goes to the detail screen first and comes back as 24801, so
						// this result adds nothing itself.
						handler.postDelayed(new DeferredTask(this, DeferredTask.SHOW_DIFFVIEW_ACTION, intent), 10);
					}
					return emptyResult;
				}

				case 1027: {
					Uri resultUri = data == null ? null : data.getData();
					if (resultUri != null) {
						ArrayList<Uri> uris = new ArrayList<Uri>(1);
						uris.add(resultUri);
						return uris;
					}
					showError();
					return emptyResult;
				}

				case 24801:
				// 24801 is the detail screen started by DeferredTask; 24823 is handled the same
				// way. An empty result here shows no error.
				case 24823: {
					Uri resultUri = data == null ? null : data.getData();
					if (resultUri != null) {
						ArrayList<Uri> uris = new ArrayList<Uri>(1);
						uris.add(resultUri);
						return uris;
					}
					return emptyResult;
				}

				// 선택사진 여러장
				case 24802: {
					// The gallery may ask for the camera or the external picker instead of
					// returning a selection. That request is deferred 10 ms so it starts after
					// this result handling returns.
					if (LineGalleryActivity.isCameraRequested(data)) {
						handler.postDelayed(new DeferredTask(this, DeferredTask.START_TAKING_PHOTO), 10);
						return emptyResult;
					} else if (LineGalleryActivity.isPickerRequested(data)) {
						handler.postDelayed(new DeferredTask(this, DeferredTask.START_IMAGE_PICKER), 10);
						return emptyResult;
					}
					List result = LineGalleryActivity.getSelectedUris(data);
					if (CollectionUtils.isNotEmpty(result)) {
						return result;
					} else {
						showError();
						return emptyResult;
					}
				}

				// Single-selection result: the same check as multiple selection, without the
				// camera or picker redirects.
				case 24803: {
					List result = LineGalleryActivity.getSelectedUris(data);
					if (CollectionUtils.isNotEmpty(result)) {
						return result;
					} else {
						showError();
						return emptyResult;
					}
				}
			}
		} else {
			switch (requestCode) {
				case 1025:
					// A cancelled capture drops the pending photo path.
					tempPhotoPath = null;
					return emptyResult;

				case 1027:
				case 24801:
				case 24802:
				case 24803:
				case 24823:
					return emptyResult;
			}
		}
		// null tells the caller the request code was not handled here.
		return null;
	}
	/**
	 * Shared immutable empty list, so callers must not add to it.
	 */
	private final List emptyResult = Collections.emptyList();

	/**
	 * line gallery 를 시작한다.
	 */
	public final void startLineGallery(boolean forResult, final int reqWidth, final int reqHeight) {
		// Without a cache folder nothing starts; getCacheDir has already queued the storage error
		// dialog.
		File tempDir = getCacheDir();
		if (tempDir != null) {
			String tempPath = tempDir.getAbsolutePath();
			// 글쓰기용으로 line 갤러리를 시작
			if (forResult) {
				// forResult true starts multiple selection with code 24802; false starts single
				// selection with 24803.
				Intent intent = LineGalleryActivity.createMultipleSelectionIntent(activity, reqWidth, reqHeight, tempPath, GalleryPurpose.POST);
				activity.startActivityForResult(intent, 24802);
			} else {
				Intent intent = LineGalleryActivity.createSingleSelectionIntent(activity, reqWidth, reqHeight, tempPath, GalleryPurpose.POST);
				activity.startActivityForResult(intent, 24803);
			}
		}
	}

	/**
	 * 사진촬영 화면을 시작
	 */
	public final void startTakingPhoto2() {
		File photoDir = null;
		try {
			// Photos go to the picture directory, falling back to the cache folder if that throws.
			photoDir = PictureStorage.getPictureDirectory();
		} catch (Exception e) {
			WriteBaseActivity.log.d("startTakingPhoto()", e);
			photoDir = getCacheDir();
		}

		if (photoDir != null) {
			// 사진이 저장될 파일 이름 결정
			String photoFileName = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS.'jpg'").format(new Date());
			// 저장할 사진 파일 경로
			File downloadDir = new File(photoDir, photoFileName);
			String downloadDirPath = downloadDir.getAbsolutePath();
			// Stored before the camera starts, so onActivityResult can find the file even when the
			// camera returns no data.
			tempPhotoPath = downloadDirPath;
			// 파일 Uri 를 구함
			Uri photoUri = Uri.fromFile(downloadDir);

			// 카메라를 실행하여 사진을 촬영함
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			try {
				// If no app accepts the capture intent, the exception is logged and the error
				// dialog is shown.
				activity.startActivityForResult(intent, 1025);
			} catch (Exception e) {
				WriteBaseActivity.log.e("startTakingPhoto()", e);
				showError();
			}
		}
	}

	public final void pickVideo() {
		//check if user already agreed not to show alert message again
		if (!AppSession.isVideoAlertShown()) {
			// Until the alert has been accepted, a confirm dialog comes first. Its listener marks
			// the alert shown and calls pickVideo again, which then takes the else branch.
			CommonDialogs.showConfirmDialog(activity, 2131166189, new PickerDialogClickListener(this));
		}else{
			MediaPicker action = MediaPickerType.VIDEO.createPicker();
			action.attach(activity);
			// Limits put on the intent: 200 * 1024 * 1024 = 209,715,200 bytes and 180 seconds.
			action.getIntent().putExtra(MediaStore.EXTRA_SIZE_LIMIT, 200 * 1024 * 1024L /* bytes */);
			action.getIntent().putExtra(MediaStore.EXTRA_DURATION_LIMIT, 180 /* sec */);
			if(!action.start()){
				showError();
			}
			action.attach(null);
		}
	}

	final void showError() {
		CommonDialogs.showConfirmDialog(activity, 2131165936, null);
	}

	/**
	 * Returns the per-key folder under the "write" storage dir, creating it with a .nomedia marker
	 * on first use. On any exception it returns null and queues the storage error dialog on the UI
	 * thread.
	 */
	final java.io.File getCacheDir() {
		java.io.File photoDir = null;
		try {
			java.io.File cacheDir = LocalStorageManager.getStorageDir("write");
			// A non-empty cacheKey maps to a folder named by its hash code; a null or empty key
			// uses "default".
			String groupName = StringUtils.isEmpty(cacheKey) ? "default" : String.valueOf(cacheKey.hashCode());
			photoDir = new java.io.File(cacheDir, groupName);
			if (!photoDir.isDirectory()) {
				photoDir.mkdirs();
				// 갤러리에서 리스트가 보이지 않게 하기 위해 .nomedia 를 만듦 
				new java.io.File(photoDir, ".nomedia").createNewFile();
			}
		} catch (Exception e) {
			WriteBaseActivity.log.e(e);
			photoDir = null;
			activity.runOnUiThread(new DeferredTask(this, DeferredTask.SHOW_SD_ERROR));
		}
		return photoDir;
	}

	public final void saveState(Bundle out) {
		// Only the pending photo path is saved. The host must call this from its own state saving
		// so a 1025 result after recreation still finds the file.
		out.putString("temp_photo_path", tempPhotoPath);
	}

	public final void restoreState(Bundle in) {
		tempPhotoPath = in.getString("temp_photo_path");
	}
}
