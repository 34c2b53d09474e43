/*
 * Carries one progress sample from DownloadProgressListener to the UI thread and writes it into
 * the fragment's progress view.
 */
package jp.quatenex.gallery.android.fragment;

final class ProgressRunnable implements Runnable {
	final DownloadProgressListener outer;
	final float percent;
	final long totalBytes;
	final long loadedBytes;
	
	ProgressRunnable(DownloadProgressListener outer, float percent, long totalBytes, long loadedBytes) {
		this.outer = outer;
		this.percent = percent;
		this.totalBytes = totalBytes;
		this.loadedBytes = loadedBytes;
	}

	@Override
	public final void run() {
		PhotoDetailProgressView progressView = outer.owner.progressView;
		
		float p = percent;
		long t = totalBytes;
		long l = loadedBytes;
		
		// The percent is truncated: 512 of 2048 bytes sets 25 and the text "512 / 2048 bytes". A
		// zero total arrives here as 0.
		progressView.progressBar.setProgress((int) p);
		progressView.progressText
				.setText(String.valueOf(l) + " / " + String.valueOf(t) + " bytes");
	}
	
}
