/*
 * Moves report outcomes from the service callback onto the activity's handler, as
 * ReportSuccessRunnable or ReportErrorRunnable, so the dialogs are handled on the handler's
 * thread.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.TalkServiceCallback;

final class ReportSpammerCallback implements TalkServiceCallback
{
    final ReportSpammerActivity activity;

    ReportSpammerCallback(ReportSpammerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result)
    {
        activity.handler.post(new ReportSuccessRunnable(this));
    }

    @Override
    public final void onFailure(Throwable error)
    {
        activity.handler.post(new ReportErrorRunnable(this, error));
    }
}
