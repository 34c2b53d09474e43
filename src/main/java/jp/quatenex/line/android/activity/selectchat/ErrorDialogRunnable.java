/*
 * Shows an error dialog for the given exception on the load callback's activity.
 */
package jp.quatenex.line.android.activity.selectchat;

import jp.quatenex.line.android.util.ErrorDialogs;

final class ErrorDialogRunnable implements Runnable {
    final LoadCallback controller;

    final Exception error;

    ErrorDialogRunnable(final LoadCallback controller, final Exception error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public final void run() {
        // Skipped while the activity is finishing, so no dialog is built for a screen that is
        // closing.
        if (!this.controller.activity.isFinishing()) {
            ErrorDialogs.createErrorDialog(this.controller.activity.context, this.error, null);
        }
    }
}
