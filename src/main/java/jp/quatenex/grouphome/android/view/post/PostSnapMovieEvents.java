package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.view.ActionCallback;

import unnamed.PostListener;

/**
 * Passes the playback events of a snap movie view on to the post listener's movie calls.
 */
final class PostSnapMovieEvents {

    final PostSnapMovieView movieView;
    final PostListener listener;

    PostSnapMovieEvents(PostSnapMovieView movieView, PostListener listener) {
        this.movieView = movieView;
        this.listener = listener;
    }

    final void onMovieStarted(PostSnapMovieView view) {
        listener.showMovie(view);
    }

    final void onMovieStopped(PostSnapMovieView view) {
        listener.hideMovie(view);
    }

    final void onSnapMovieStopped(PostSnapMovieView view) {
        listener.showMovieTutorial(view);
    }

    final void onMovieUnmuted(PostSnapMovieView view) {
        listener.startMovieScroll(view);
    }

    final void onMovieUrlReceived(String url, ActionCallback callback) {
        movieView.resetMovie();
    }
}
