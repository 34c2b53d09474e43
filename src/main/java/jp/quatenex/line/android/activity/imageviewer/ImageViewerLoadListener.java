/*
 * Turns download callbacks for the image viewer into UI steps. Each callback except onProgress
 * first dismisses the progress view. onComplete closes the viewer, and onFailure picks a dialog by
 * image type and failure reason. onProgress only passes the byte counts on to the progress view.
 */
package jp.quatenex.line.android.activity.imageviewer;

import jp.quatenex.line.android.DownloadListener;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.obs.FailureReason;
import jp.quatenex.line.android.obs.ImageType;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ImageTooLargeException;

final class ImageViewerLoadListener implements DownloadListener {
	final ImageViewerActivity activity;

	ImageViewerLoadListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFileReady(String path) {
		// Progress is dismissed first. A false load result and an ImageTooLargeException both show the same
		// error dialog, which finishes the activity.
		activity.dismissProgress();
		try {
			if(!activity.loadImage(path)) {
				activity.errorDialog = CommonDialogs.showUnknownErrorDialog(activity, activity.finishListener);
			}
		} catch (ImageTooLargeException e) {
			activity.errorDialog = CommonDialogs.showUnknownErrorDialog(activity, activity.finishListener);
		}
	}

	@Override
	public final void onComplete() {
		activity.dismissProgress();
		activity.closeViewer();
	}

	@Override
	public final void onFailure(FailureReason failureReason) {
		activity.dismissProgress();
		// Only an expired or missing profile image gets the profile_image_download_fail message.
		// Any other type or reason gets the storage error dialog instead. Clicking either dialog
		// closes the viewer.
		if (activity.imageRequest.getType() == ImageType.IMAGE_PROFILE && failureReason == FailureReason.EXPIRED_OR_NOTFOUND) {
			CommonDialogs.showMessageDialogFromResource(activity,  R.string.profile_image_download_fail, new ImageViewerRetryDialogListener(this));
		} else {
			ErrorDialogs.createStorageErrorDialog(activity, failureReason, new ImageViewerCloseDialogListener(this));
		}
	}

	@Override
	public final void onProgress(long downloaded, long total) {
		// The progress view can be null; progress updates are then dropped.
		if(activity.progressView != null)
			activity.progressView.setProgress(downloaded, total);
	}
}
