/*
 * Hides the owning fragment's progress indicator, reaching the fragment through the
 * ProgressPollRunnable that created it.
 */
package jp.quatenex.line.android.activity.chathistory;

final class HideProgressRunnable
    implements Runnable
{
    final ProgressPollRunnable poller;

    HideProgressRunnable(ProgressPollRunnable progresspollrunnable)
    {
        poller = progresspollrunnable;
    }

    @Override
    public final void run()
    {
        poller.owner.setProgressVisible(false);
    }
}
