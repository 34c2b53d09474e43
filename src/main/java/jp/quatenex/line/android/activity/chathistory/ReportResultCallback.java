/*
 * Result callback of the block operation started by ReportConfirmClickListener; both methods do
 * nothing once the activity is finishing. On success it hides progress, toasts the prepared
 * message, sets result 100 and finishes. On error, the error dialog's button finishes the
 * activity.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;
import android.widget.Toast;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.FinishOnClickListener;
import unnamed.WeakHandlerResultCallback;

final class ReportResultCallback extends WeakHandlerResultCallback
{
    final ReportSpammerActivity activity;
    final String message;

    ReportResultCallback(ReportSpammerActivity activity, Handler handler, String message)
    {
        super(handler);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onResult(ChatEvent event)
    {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, message, 1).show();
            // Checked again after the toast, before the result is set and the activity finishes.
            if (!activity.isFinishing()) {
                activity.setResult(100);
                activity.finish();
            }
        }
    }

    @Override
    public final void onError(Throwable error)
    {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            ErrorDialogs.createErrorDialog(activity, error, new FinishOnClickListener(activity));
        }
    }
}
