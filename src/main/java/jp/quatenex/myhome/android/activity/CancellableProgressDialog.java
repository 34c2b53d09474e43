/*
 * A progress dialog tied to a background task. Pressing back cancels the task with interruption,
 * dismisses the dialog through the superclass and then finishes the owning activity, so the user
 * leaves the screen instead of waiting.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

final class CancellableProgressDialog extends ProgressDialog
{

    private final Activity activity;
    private final AsyncTask task;

    public CancellableProgressDialog(Activity activity1, AsyncTask asynctask)
    {
        super(activity1);
        activity = activity1;
        task = asynctask;
    }

    @Override
    public final void onBackPressed()
    {
        LineSchemeActivity.logger.info("[LineSchemeActivity] onBackPressed()");
        task.cancel(true);
        super.onBackPressed();
        activity.finish();
    }
}
