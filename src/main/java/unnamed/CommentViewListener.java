/*
 * Closes the comment view. It first flags the viewer UI as closing, so
 * CommentInputController.onClick ignores later root taps, then hides the comments and shows the
 * viewer controls.
 */
package unnamed;

import jp.quatenex.myhome.android.activity.photoviewer.comment.view.CommentCloseListener;

final class CommentViewListener implements CommentCloseListener {
    final CommentInputController owner;

    CommentViewListener(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClose() {
        this.owner.activity.viewerUi.commentClosing = true;
        this.owner.activity.viewerUi.hideComments();
        this.owner.activity.viewerUi.showControls();
    }
}
