package unnamed;

import jp.quatenex.line.android.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * AsyncTask handling.
 */
public final class AsyncTaskUtils {

    /**
     * Cancels the task.
     */
    public static void cancelTask(final AsyncTask asyncTask) {
        if (asyncTask != null) {
            // Passing true interrupts the worker thread if the task is already running; a null
            // task is ignored.
            asyncTask.cancel(true);
        }
    }

    /**
     * Returns whether the task exists and has not finished.
     */
    public static boolean isTaskRunning(final AsyncTask asyncTask) {
        if (asyncTask == null) {
            return false;
        }
        // PENDING counts as running too, so a task that was created but not started returns true.
        return !AsyncTask.Status.FINISHED.equals(asyncTask.getStatus());
    }

    /**
     * Creates a progress dialog for the task.
     */
    public static ProgressDialog createProgressDialog(
            final Context context, final AsyncTask asyncTask) {
        // The dialog cancels this task when back is pressed.
        final ProgressDialog progress = new CancellableProgressDialog(context, asyncTask);
        progress.setMessage(context.getText(R.string.msg_dialog_updating));
        return progress;
    }

}
