/*
 * ExecutorService decorator that guards plain execute calls: each Runnable given to execute is
 * wrapped in SafeRunnableWrapper, which passes any Throwable to handleError. handleError reports
 * the failure as fatal through CrashReporter and broadcasts a finish-process intent unless
 * ApplicationHolder says the application is detached. Every other method, including each submit
 * and invoke variant, forwards straight to the delegate, so failures there surface only through
 * the returned Future.
 */
package jp.quatenex.line.android.util;

import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;

import unnamed.BroadcastUtil;

final class SafeExecutorService implements ExecutorService
{
    ExecutorService delegate;

    public SafeExecutorService(final ExecutorService delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Static so SafeRunnableWrapper can call it; when the application is detached nothing is
     * reported or broadcast and the error is dropped.
     */
    static void handleError(Throwable t) {
        if (!ApplicationHolder.isDetached()) {
            final String message = t.toString();
            CrashReporter.reportFatal(t, message, "SafeExecutorService handleError " + message);
            // プロセス終了を通知する
            final Context context = ApplicationHolder.getApplication();
            final Intent finishIntent = new Intent("jp.quatenex.line.android.common.FINISH_PROCESS");
            BroadcastUtil.sendBroadcast(context, finishIntent);
        }
    }

    public final void execute(final Runnable command)
    {
        // Only this path catches task failures; the wrapper's catch keeps the exception from
        // ending the worker thread.
        delegate.execute(new SafeRunnableWrapper(this, command));
    }

    public final boolean isShutdown()
    {
        return delegate.isShutdown();
    }

    public final void shutdown()
    {
        delegate.shutdown();
    }

    public final List shutdownNow()
    {
        return delegate.shutdownNow();
    }

    public final boolean isTerminated()
    {
        return delegate.isTerminated();
    }

    public final boolean awaitTermination(final long timeout, final TimeUnit unit) throws InterruptedException
    {
        return delegate.awaitTermination(timeout, unit);
    }

    /**
     * Not wrapped: the delegate's Future holds any exception and handleError is not called.
     */
    public final Future submit(final Callable task)
    {
        return delegate.submit(task);
    }

    public final Future submit(final Runnable task, final Object result)
    {
        return delegate.submit(task, result);
    }

    public final Future submit(final Runnable task)
    {
        return delegate.submit(task);
    }

    public final List invokeAll(final Collection tasks) throws InterruptedException
    {
        return delegate.invokeAll(tasks);
    }

    public final List invokeAll(final Collection tasks, final long timeout, final TimeUnit unit) throws InterruptedException
    {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    public final Object invokeAny(final Collection tasks) throws InterruptedException, ExecutionException
    {
        return delegate.invokeAny(tasks);
    }

    public final Object invokeAny(final Collection tasks, final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
    {
        return delegate.invokeAny(tasks, timeout, unit);
    }
}
