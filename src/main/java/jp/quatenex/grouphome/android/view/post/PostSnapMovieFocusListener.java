/*
 * Reacts to playback and mute changes for a PostSnapMovieView. It updates the view's stopped flag
 * and reports starts, stops and unmutes to the view's listener.
 */
package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.view.PlaybackStateListener;

import unnamed.SnapMoviePrefs;

final class PostSnapMovieFocusListener implements PlaybackStateListener {

    final PostSnapMovieView movieView;

    PostSnapMovieFocusListener(PostSnapMovieView postSnapMovieView) {
        movieView = postSnapMovieView;
    }

    @Override
    public final void onPlayingChanged(boolean z) {
        if (!z) {
            movieView.stopped = true;
            movieView.listener.onMovieStopped(this.movieView);
            // The extra snap-stop callback goes out only when this preference is set.
            if (SnapMoviePrefs.isSnapMovieFirst()) {
                movieView.listener.onSnapMovieStopped(this.movieView);
            }
            return;
        }
        this.movieView.stopped = false;
        // Progress is shown only while no player exists; the started callback is sent in either
        // case.
        if (this.movieView.moviePlayer == null) {
            this.movieView.showProgress();
        }
        movieView.listener.onMovieStarted(movieView);
    }

    @Override
    public final void onMuteChanged(boolean z) {
        // Mute changes are ignored until a player exists.
        if (this.movieView.moviePlayer == null) {
            return;
        }
        if (z) {
            movieView.moviePlayer.mute();
            return;
        }
        // The muted state is read before unmuting, so the unmute callback fires only when the
        // player really was muted.
        if (movieView.moviePlayer.isMuted()) {
            movieView.listener.onMovieUnmuted(movieView);
        }
        this.movieView.moviePlayer.unmute();
    }
}
