package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Progress dialog that automatically cancels the AsyncTask it was opened for if the user presses
 * the back button.
 */
final class CancellableProgressDialog extends ProgressDialog {
    final AsyncTask task;

    /**
     * Constructor. Keeps the task to cancel when the back button is pressed.
     */
    CancellableProgressDialog(final Context context, final AsyncTask task) {
        super(context);
        this.task = task;
    }

    @Override
    public final void onBackPressed() {
        // The task is cancelled before super closes the dialog; cancelTask ignores a null task.
        AsyncTaskUtils.cancelTask(task);
        super.onBackPressed();
    }
}
