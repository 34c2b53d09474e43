/*
 * Back-key callback for the text field: it turns off the comment list's auto-scroll.
 */
package unnamed;

final class ResetTranscriptRunnable implements Runnable {
    final CommentInputController owner;

    ResetTranscriptRunnable(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.setScrollToBottom(false);
    }
}
