/*
 * Toggles the sticker picker: hides it when shown, shows it otherwise. It is passed to the
 * attach-button dialog.
 */
package unnamed;

final class InputToggleRunnable implements Runnable {
    final CommentInputController owner;

    InputToggleRunnable(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(this.owner.inputView.isShowing()) {
            this.owner.inputView.hide();
        }
        else {
            this.owner.inputView.show();
        }
    }
}
