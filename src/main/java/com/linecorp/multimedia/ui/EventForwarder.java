/*
 * Receives the player's callbacks, since attachPlayer registers one instance for every listener
 * type, and passes each one to whichever listener the view holds at that moment. The view's fields
 * are read on each call, so listeners set on the view later need no re-registration, and a null
 * listener simply drops the event.
 */
package com.linecorp.multimedia.ui;

import unnamed.OnBufferingUpdateListener;
import unnamed.OnCompletionListener;
import unnamed.OnErrorListener;
import unnamed.OnHttpConnectionListener;
import unnamed.OnInfoListener;
import unnamed.OnPauseListener;
import unnamed.OnPlayPositionListener;
import unnamed.OnPreparedListener;
import unnamed.OnProgressListener;
import unnamed.OnSeekCompleteListener;
import unnamed.OnStartListener;
import unnamed.OnVideoSizeChangedListener;
import unnamed.Player;

// helper class for forwarding events
final class EventForwarder implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnHttpConnectionListener, OnInfoListener, OnPlayPositionListener, OnPreparedListener,
		OnSeekCompleteListener, OnVideoSizeChangedListener,
		OnPauseListener, OnProgressListener, OnStartListener {

	final LineVideoView view;

	EventForwarder(LineVideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(Player mp) {
		if (view.preparedListener != null) {
			view.preparedListener.onPrepared(mp);
		}
	}

	@Override
	public void onBufferingUpdate(Player mp, int percentage) {
		if (view.bufferingUpdateListener != null) {
			view.bufferingUpdateListener.onBufferingUpdate(mp, percentage);
		}
	}

	@Override
	public boolean onError(Player mp, Exception exception) {
		// With no error listener, false is returned to the player as the result.
		return (view.errorListener != null) ? view.errorListener.onError(mp, exception) : false;
	}

	@Override
	public void onVideoSizeChanged(Player mp, int width, int height) {
		if (view.player != null) {
			// A new video size changes the texture's measured size in onMeasure, so layout is
			// redone before the user listener runs.
			view.requestLayout();
		}
		if (view.videoSizeChangedListener != null) {
			view.videoSizeChangedListener.onVideoSizeChanged(mp, width, height);
		}
	}

	@Override
	public void onCompletion(Player mp) {
		if (view.completionListener != null) {
			view.completionListener.onCompletion(mp);
		}
	}
}
