/*
 * A progress dialog that cancels its AsyncTask through AsyncTaskUtils when Back is pressed, then
 * passes Back on to the normal dialog handling.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

final class BackCancellingProgressDialog extends ProgressDialog {
    final AsyncTask task;

    BackCancellingProgressDialog(Context context, AsyncTask task) {
        super(context);
        this.task = task;
    }

    @Override
    public void onBackPressed() {
        AsyncTaskUtils.cancelTask(task);
        super.onBackPressed();
    }
}
