/*
 * Runnable that, when run, asks its PostCommentLikeStatusView to lay itself out again, so a
 * relayout can be queued as a task.
 */
package jp.quatenex.grouphome.android.view.post;

final class PostCommentLikeStatusRefresher implements Runnable {

    final PostCommentLikeStatusView statusView;

    PostCommentLikeStatusRefresher(PostCommentLikeStatusView postCommentLikeStatusView) {
        statusView = postCommentLikeStatusView;
    }

    @Override
    public final void run() {
        statusView.requestLayout();
    }

}
