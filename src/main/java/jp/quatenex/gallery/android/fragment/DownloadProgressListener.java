package jp.quatenex.gallery.android.fragment;

import unnamed.ByteProgressListener;
import unnamed.DownloadProgress;

final class DownloadProgressListener implements ByteProgressListener {

	final PhotoDetailFragment owner;
	
	DownloadProgressListener(PhotoDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onProgress(final DownloadProgress dp) {
		final long max = dp.getTotalBytes();
		final long progress = dp.getLoadedBytes();

		// Percent of bytes loaded: 250 of 1000 gives 25.0. A total of 0 gives 0 instead of an
		// Infinity or NaN result.
		final float percent = (max != 0) ? ((float) progress / max * 100) : 0.0f;
		// Views are only touched on the UI thread, and nothing is posted once getActivity() returns null.
		if(owner.getActivity() != null) {
			owner.getActivity().runOnUiThread(new ProgressRunnable(this, percent, max, progress));
		}
	}
}
