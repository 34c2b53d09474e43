/*
 * Action callback that, when its action fires, starts playback on the PostSnapMovieView it was
 * created with.
 */
package jp.quatenex.grouphome.android.view.post;

import jp.quatenex.myhome.android.view.ActionCallback;

final class PostSnapMovieCallback implements ActionCallback {

    final PostSnapMovieView movieView;

    PostSnapMovieCallback(PostSnapMovieView postSnapMovieView) {
        movieView = postSnapMovieView;
    }

    @Override
    public final void onAction() {
        this.movieView.startMovie();
    }

}
