/*
 * Handles a fetch for the chat photo at url. Cancel and network failure show error 1 on the
 * current fragment, and expiry shows error 2. A finished result either opens url externally or
 * retries the image download.
 */
package jp.quatenex.gallery.android.activity;

import android.content.Intent;
import android.net.Uri;

import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;

import unnamed.FetchListener;
import unnamed.StreamUtils;

final class ChatPhotoDownloadListener implements FetchListener {
	final ChatPhotoDetailActivity activity;
	final String url;
	
	ChatPhotoDownloadListener(ChatPhotoDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onCancel() {
		// Assumes the activity's current fragment is a PhotoDetailFragment; the cast throws for
		// any other type.
		PhotoDetailFragment fragment = (PhotoDetailFragment)activity.getCurrentFragment();
		fragment.showError(1);
	}
	
	@Override
	public final void onNetworkError() {
		PhotoDetailFragment fragment = (PhotoDetailFragment)activity.getCurrentFragment();
		fragment.showError(1);
	}
	
	@Override
	public final void onExpired() {
		PhotoDetailFragment fragment = (PhotoDetailFragment)activity.getCurrentFragment();
		fragment.showError(2);
	}
	
	@Override
	public final void onResult(String result) {
		if (activity.isFinishing()) return;
		
		// An HTML body opens the original url in whatever app handles ACTION_VIEW; any other body
		// triggers the activity's download retry.
		if (StreamUtils.isHtml(result)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
		else {
			activity.onClickRetryImageDownload(null);
		}
	}
	
}
