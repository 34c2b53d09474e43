/*
 * Finishes an UnregisterTask on the UI thread: the progress dialog is always hidden, then success
 * returns to MainActivity and failure shows the error on the still-open selector.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Intent;

import jp.quatenex.line.android.activity.main.MainActivity;

final class UnregisterResultRunnable implements Runnable {

    final UnregisterTask parent;

    final Exception error;

    UnregisterResultRunnable(final UnregisterTask parent, final Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public final void run() {
        this.parent.activity.progressDialog.hideProgress();

        if (this.error == null) {
            Intent intent = MainActivity.createIntent(this.parent.activity);
            intent.addFlags(268435456);
            this.parent.activity.startActivity(intent);
            this.parent.activity.finish();
            // onSendCompleted runs after finish, so it must not rely on the activity still being
            // on screen.
            this.parent.activity.onSendCompleted();
        } else {
            this.parent.activity.showError(this.error);
        }
    }
}
