/*
 * Selects the adapter's last row to bring the newest comment into view. onAttachmentClick posts
 * it.
 */
package unnamed;

final class ScrollToBottomRunnable implements Runnable {
    final CommentInputController owner;

    ScrollToBottomRunnable(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.commentList.setSelection(this.owner.adapter.getCount() - 1);
    }
}
