/*
 * Runnable that does nothing, handed to the dialog CommentTextWatcher opens.
 */
package unnamed;

final class EmptyRunnable implements Runnable {
    final CommentTextWatcher owner;

    EmptyRunnable(CommentTextWatcher owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
    }
}
