/*
 * Relays playback callbacks from a Player to the listener fields on a LineVideoView, reading each
 * field at call time so a listener set or cleared on the view applies to the next event. A forward
 * is skipped when that listener is null, and a video size change also asks the view to lay itself
 * out again.
 */
package com.linecorp.multimedia.ui;

import unnamed.OnBufferingUpdateListener;
import unnamed.OnCompletionListener;
import unnamed.OnErrorListener;
import unnamed.OnInfoListener;
import unnamed.OnPlayPositionListener;
import unnamed.OnPreparedListener;
import unnamed.OnSeekCompleteListener;
import unnamed.OnVideoSizeChangedListener;
import unnamed.Player;
import unnamed.PlayerEventListener;
import unnamed.PlayerStateListener;
import unnamed.PlayerStatusListener;

	// Forwards the player's events to the listeners set on the view
	final class PlayerListenerAdapter implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
			OnInfoListener, OnPlayPositionListener, OnPreparedListener, OnSeekCompleteListener,
			OnVideoSizeChangedListener, PlayerEventListener, PlayerStateListener, PlayerStatusListener {
		/**
		 * Shared with the view; the adapter keeps no listener state of its own.
		 */
		final LineVideoView view;

		PlayerListenerAdapter(LineVideoView view) {
			this.view = view;
		}

		@Override
		public boolean onError(Player player, Exception error) {
			// With no error listener set, returning false reports the error as not handled.
			return view.errorListener != null ? view.errorListener.onError(player, error) : false;
		}

		@Override
		public void onPrepared(Player player) {
			if (view.preparedListener != null) {
				view.preparedListener.onPrepared(player);
			}
		}

		@Override
		public void onCompletion(Player player) {
			if (view.completionListener != null) {
				view.completionListener.onCompletion(player);
			}
		}

		@Override
		public void onVideoSizeChanged(Player player, int width, int height) {
			// Layout is requested before the listener hears of the new size, and only while the
			// view holds a player.
			if (view.player != null) {
				view.requestLayout();
			}
			if (view.videoSizeChangedListener != null) {
				view.videoSizeChangedListener.onVideoSizeChanged(player, width, height);
			}
		}
	}
