/*
 * Runs on the UI thread after a failed group or room notification change; it hides the progress
 * dialog that changeNotification showed and shows an error dialog for the throwable.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.util.ErrorDialogs;

final class ErrorReportTask
    implements Runnable
{

    final GroupNotificationCallback callback;
    final Throwable error;

    ErrorReportTask(GroupNotificationCallback groupnotificationcallback, Throwable throwable)
    {
        callback = groupnotificationcallback;
        error = throwable;
    }

    @Override
    public final void run()
    {
        callback.menuListener.activity.progressDialog.hide();
        ErrorDialogs.createErrorDialog(callback.menuListener.activity, error, null);
    }
}
