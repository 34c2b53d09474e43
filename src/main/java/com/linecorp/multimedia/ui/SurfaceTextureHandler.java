/*
 * Ties the TextureView's surface lifecycle to the view's player: a new surface is handed to the
 * player to render into, and a destroyed one stops playback.
 */
package com.linecorp.multimedia.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

	// Handle state changing
	final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
		final LineVideoView view;

		SurfaceTextureHandler(LineVideoView view) {
			this.view = view;
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			view.player.setSurfaceTexture(surface);
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			if (view.player != null) {
				view.player.stop();
			}
			// Returning false tells TextureView not to release the SurfaceTexture itself.
			return false;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		}
	}
