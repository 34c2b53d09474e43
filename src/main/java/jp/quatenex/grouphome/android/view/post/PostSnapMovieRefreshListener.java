/*
 * Open callback for a snap movie; both a timeout and an error while opening the video reset the
 * PostSnapMovieView through resetMovie.
 */
package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.view.VideoOpenCallback;

final class PostSnapMovieRefreshListener implements VideoOpenCallback {

    final PostSnapMovieView movieView;

    PostSnapMovieRefreshListener(PostSnapMovieView postSnapMovieView) {
        movieView = postSnapMovieView;
    }

    @Override
    public final void onOpenTimeout() {
        this.movieView.resetMovie();
    }

    @Override
    public final void onOpenError() {
        this.movieView.resetMovie();
    }
}
