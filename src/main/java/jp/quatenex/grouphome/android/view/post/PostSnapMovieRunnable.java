/*
 * Plays a snap movie's file once the player has one: it prepares the view, plays the file,
 * refreshes the view and then starts the player.
 */
package jp.quatenex.grouphome.android.view.post;

import java.io.File;

import unnamed.NullSafeViewUtils;

final class PostSnapMovieRunnable implements Runnable {

    final PostSnapMovieView movieView;

    PostSnapMovieRunnable(PostSnapMovieView postSnapMovieView) {
        movieView = postSnapMovieView;
    }

    @Override
    public final void run() {
        if (this.movieView.moviePlayer != null) {
            File file = movieView.moviePlayer.getMovieFile();
            // Nothing happens when there is no player yet or when the player has no file.
            if (file != null) {
                this.movieView.prepareMovie();
                this.movieView.playMovie(file);
                NullSafeViewUtils.update(this.movieView);
                this.movieView.moviePlayer.play();
            }
        }
    }
}
