/*
 * Runs on the UI thread at the end of a failed background request: it hides the activity's
 * progress indicator, then shows the given message as a long toast.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.widget.Toast;

import jp.quatenex.line.android.util.ProgressHelper;

final class ErrorToastTask implements Runnable
{
    final Activity activity;
    final String message;

    ErrorToastTask(Activity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run()
    {
        ProgressHelper.of(activity).hide();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
