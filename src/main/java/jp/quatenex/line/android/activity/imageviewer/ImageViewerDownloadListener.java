/*
 * Click handler that passes its OBSDownloadRequest to the shared downloader's finish method and
 * then finishes the ImageViewerActivity, in that order.
 */
package jp.quatenex.line.android.activity.imageviewer;

import android.view.View;

import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

import unnamed.AppContext;

final class ImageViewerDownloadListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	final OBSDownloadRequest request;

	ImageViewerDownloadListener(ImageViewerActivity activity, OBSDownloadRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void onClick(View view) {
		AppContext.getInstance().getObsDownloader().finish(request);
		activity.finish();
	}

}
