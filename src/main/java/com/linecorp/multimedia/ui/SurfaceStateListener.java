package com.linecorp.multimedia.ui;

import android.graphics.SurfaceTexture;

import unnamed.SurfaceCallback;

/**
 * This listener is tied to one filtered texture view. Once it is marked released, its surface
 * callbacks are ignored so that a discarded surface cannot drive the player.
 */
final class SurfaceStateListener implements SurfaceCallback {

	final LineVideoView view;

	// whether the target (or the view) is released
	boolean released;

	SurfaceStateListener(LineVideoView view) {
		this.view = view;
		this.released = false;
	}

	/**
	 * Synchronized with the callbacks, so marking it released cannot interleave with a callback
	 * already in progress.
	 */
	public synchronized void markReleased() {
		released = true;
	}

	@Override
	public synchronized void onSurfaceAvailable(SurfaceTexture surfaceTexture) {
		if (!released) {
			// first bind attached surface texture to player
			view.player.setSurfaceTexture(surfaceTexture);

			// check if pending data source should be set on player
			if (view.pendingDataSource != null
					&& (view.player.isError() || view.player.isReleased()
							|| !view.pendingDataSource.equals(view.player.getDataSource()))) {
				// player is in error/released state or has another data source
				if (view.player.getDataSource() != null || view.player.getMediaSource() == null) {
					// set pending data source
					view.player.setDataSource(view.pendingDataSource);
				}
			}
		}
	}

	@Override
	public synchronized boolean onSurfaceDestroyed() {
		if (!released) {
			if (view.player != null) {
				// get current data source for resume
				view.pendingDataSource = view.player.getDataSource();
				// reset player while surface is gone
				view.player.reset();
			}
		}
		return false;
	}

	@Override
	public void onSurfaceUpdated(SurfaceTexture surfaceTexture) {
	}
}
