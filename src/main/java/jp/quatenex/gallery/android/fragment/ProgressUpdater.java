/*
 * When posted to the UI thread, resets the fragment's progress view to empty and hides the loading
 * text once a local thumbnail is ready.
 */
package jp.quatenex.gallery.android.fragment;

import android.view.View;

final class ProgressUpdater implements Runnable {
	final PhotoDetailFragment owner;
	
	ProgressUpdater(PhotoDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		PhotoDetailProgressView progressView = owner.progressView;
		
		boolean localFileReady = owner.localFileReady;
		
		// Nothing is reset if the bar was not found in the layout.
		if(progressView.progressBar != null) {
			progressView.loadingText.setVisibility((localFileReady)? View.GONE: View.VISIBLE);
			
			progressView.progressBar.setProgress(0);
			progressView.progressBar.invalidate();
			progressView.progressText.setText("");
		}
	}
	
}
