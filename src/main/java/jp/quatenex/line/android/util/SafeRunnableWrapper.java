/*
 * Runnable adapter used by SafeExecutorService.execute: runs the task and passes any Throwable to
 * SafeExecutorService.handleError instead of letting it reach the worker thread.
 */
package jp.quatenex.line.android.util;

final class SafeRunnableWrapper implements Runnable
{
    final SafeExecutorService owner;
    final Runnable task;

    SafeRunnableWrapper(final SafeExecutorService owner, final Runnable task)
    {
        this.owner = owner;
        this.task = task;
    }

    public final void run()
    {
        try
        {
            task.run();
        }
        catch (Throwable t)
        {
            SafeExecutorService.handleError(t);
        }
    }
}
