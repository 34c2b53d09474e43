/*
 * Adds media callbacks to the menu and image-loading ones. Downloads of an object are started and
 * cancelled by id, with a DownloadListener to report to. A MovieControl can be registered, shown
 * or hidden, can start a movie scroll, and can have its tutorial shown.
 */
package jp.quatenex.grouphome.android.view.post;

import unnamed.DownloadListener;
import unnamed.MovieControl;
import unnamed.PostMenuListener;
import unnamed.PostImageLoader;

public interface PostMediaListener extends PostMenuListener, PostImageLoader {
    void startDownload(String objectId, DownloadListener listener);

    void cancelDownload(String objectId, DownloadListener listener);

    void addMovie(MovieControl movieControl);

    void showMovie(MovieControl movieControl);

    void hideMovie(MovieControl movieControl);

    void startMovieScroll(MovieControl movieControl);

    void showMovieTutorial(MovieControl movieControl);
}
