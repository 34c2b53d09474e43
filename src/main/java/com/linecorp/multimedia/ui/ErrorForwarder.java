/*
 * Relays failures reported by the filter renderer to the view's current player as an exception;
 * the start, stop and finish callbacks do nothing.
 */
package com.linecorp.multimedia.ui;

import unnamed.RendererCallback;

// helper class for forwarding errors
final class ErrorForwarder implements RendererCallback {

	final LineVideoView view;

	ErrorForwarder(LineVideoView view) {
		this.view = view;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onError(Throwable throwable) {
		// forward error
		if (view.player != null) {
			// Nothing is dispatched when no player is attached.
			view.player.dispatchError(new Exception(throwable));
		}
	}

	@Override
	public void onFinished() {
	}
}
