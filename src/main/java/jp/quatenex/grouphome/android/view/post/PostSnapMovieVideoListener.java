/*
 * Download listener that drives a PostSnapMovieView. Progress updates the progress view and
 * completion plays the file. A pending URL is passed to the view's listener, not-found shows the
 * notice view, and an error hides the progress and resets the play button.
 */
package jp.quatenex.grouphome.android.view.post;

import android.view.View;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.PostValidator;

final class PostSnapMovieVideoListener implements DownloadListener {

    final PostSnapMovieView movieView;

    PostSnapMovieVideoListener(PostSnapMovieView postSnapMovieView) {
        movieView = postSnapMovieView;
    }

    @Override
    public final void onProgress(long completedLength, long totalLength) {
        this.movieView.showProgress();
        // Fraction of bytes completed; for example, 250 of 1000 gives 0.25.
        movieView.progressView.setProgress((float) (((double)completedLength) / ((double)totalLength)));
    }

    @Override
    public final void onComplete(File file) {
        movieView.progressView.setProgress(1.0f);
        movieView.hideProgress();
        movieView.playButton.setIsPlaying(true);

        movieView.playMovie(file);
        // Expects the player to exist by completion, since it is used without a check.
        movieView.moviePlayer.play();
    }

    @Override
    public final void onPending(String url) {
        if (PostValidator.isDisplayable(movieView.media)) {
            // Removes every "/mp4" occurrence from the URL before passing it on, and only for
            // displayable media.
            url = url.replace("/mp4", "");
            movieView.listener.onMovieUrlReceived(url, movieView.movieCallback);
        }
    }

    @Override
    public final void onNotFound() {
        movieView.notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
        this.movieView.hideProgress();
        movieView.playButton.setIsPlaying(false);
    }

}
