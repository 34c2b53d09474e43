/*
 * Posted to the activity's handler by ReportSpammerCallback.onFailure; it hides the progress
 * dialog and shows an error dialog for the failure with no click listener.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.util.ErrorDialogs;

final class ReportErrorRunnable implements Runnable
{
    final Throwable error;
    final ReportSpammerCallback owner;

    ReportErrorRunnable(ReportSpammerCallback owner, Throwable throwable)
    {
        this.owner = owner;
        this.error = throwable;
    }

    @Override
    public final void run()
    {
        owner.activity.progressDialog.dismiss();
        ErrorDialogs.createErrorDialog(owner.activity.context, error, null);
    }
}
