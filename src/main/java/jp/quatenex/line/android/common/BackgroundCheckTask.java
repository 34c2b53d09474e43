package jp.quatenex.line.android.common;

/**
 * Marks the app resumed and tells the resume listeners, once per resumed period.
 */
final class BackgroundCheckTask implements Runnable
{
    final ForegroundMonitor monitor;

    BackgroundCheckTask(ForegroundMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void run()
    {
        if (monitor.resumed.compareAndSet(false, true))
            monitor.notifyResumeListeners();
    }
}
