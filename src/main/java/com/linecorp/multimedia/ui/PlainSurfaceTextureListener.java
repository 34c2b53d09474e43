package com.linecorp.multimedia.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class PlainSurfaceTextureListener implements TextureView.SurfaceTextureListener {

	final LineVideoView view;

	boolean released;

	PlainSurfaceTextureListener(LineVideoView view, byte unused) {
		this.view = view;
	}

	synchronized void release() {
		released = true;
	}

	@Override
	public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		if (!released && view.player != null) {
			view.player.setSurfaceTexture(surface);
			if (view.pendingDataSource != null && !view.pendingDataSource.equals(view.player.getDataSource())) {
				view.player.setDataSource(view.pendingDataSource);
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (!released && view.player != null) {
			view.pendingDataSource = view.player.getDataSource();
			view.player.reset();
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
