/*
 * Wraps a ScheduledExecutorService and forwards every call to it unchanged except execute, which
 * wraps the task in SafeDelegateRunnable. A Throwable from such a task reaches handleError, which
 * reports it to CrashReporter and then broadcasts the FINISH_PROCESS action on the application
 * from ApplicationHolder. Tasks given to submit, invokeAll, invokeAny or the schedule methods
 * reach the delegate unwrapped, so their failures stay in the returned futures and never reach
 * handleError.
 */
package jp.quatenex.line.android.util;

import android.content.Intent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import unnamed.BroadcastUtil;

final class SafeScheduledExecutorService implements ScheduledExecutorService
{
	ScheduledExecutorService delegate;
	int counter;

	public SafeScheduledExecutorService(ScheduledExecutorService delegate)
	{
		counter = 0;
		this.delegate = delegate;
	}

	// Reports the error and asks the application to finish its process.
	static void handleError(Throwable e)
	{
		String s = e.toString();
		// toString is sent as the message and also appended straight after the fixed label with no
		// separator, so a NullPointerException gives
		// "...handleErrorjava.lang.NullPointerException".
		CrashReporter.report(e, s, (new StringBuilder()).append("SafeScheduleExecutorService handleError").append(s).toString());
		
		// The broadcast carries only the action and no extras.
		BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), (new Intent()).setAction("jp.quatenex.line.android.common.FINISH_PROCESS"));
	}

	public final void shutdown()
	{
		delegate.shutdown();
	}

	public final List shutdownNow()
	{
		return delegate.shutdownNow();
	}

	public final boolean isShutdown()
	{
		return delegate.isShutdown();
	}

	public final boolean isTerminated()
	{
		return delegate.isTerminated();
	}

	public final boolean awaitTermination(long l, TimeUnit timeunit)
		throws InterruptedException
	{
		return delegate.awaitTermination(l, timeunit);
	}

	public final Future submit(Callable callable)
	{
		return delegate.submit(callable);
	}

	public final Future submit(Runnable runnable, Object obj)
	{
		return delegate.submit(runnable, obj);
	}

	public final Future submit(Runnable runnable)
	{
		return delegate.submit(runnable);
	}

	public final List invokeAll(Collection collection)
		throws InterruptedException
	{
		return delegate.invokeAll(collection);
	}

	public final List invokeAll(Collection collection, long l, TimeUnit timeunit)
		throws InterruptedException
	{
		return delegate.invokeAll(collection, l, timeunit);
	}

	public final Object invokeAny(Collection collection)
		throws InterruptedException, ExecutionException
	{
		return delegate.invokeAny(collection);
	}

	public final Object invokeAny(Collection collection, long l, TimeUnit timeunit)
		throws InterruptedException, ExecutionException, TimeoutException
	{
		return delegate.invokeAny(collection, l, timeunit);
	}

	public final void execute(Runnable runnable)
	{
		// Wrapping keeps any Throwable inside SafeDelegateRunnable, so it never escapes into the
		// delegate's worker thread.
		delegate.execute(new SafeDelegateRunnable(this, runnable));
	}

	public final ScheduledFuture schedule(Runnable runnable, long l, TimeUnit timeunit)
	{
		return delegate.schedule(runnable, l, timeunit);
	}

	public final ScheduledFuture schedule(Callable callable, long l, TimeUnit timeunit)
	{
		return delegate.schedule(callable, l, timeunit);
	}

	public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long l, long l1, TimeUnit timeunit)
	{
		// With the standard executors, a run that throws cancels all later runs of a periodic
		// task, and since this runnable is not wrapped that holds here too.
		return delegate.scheduleAtFixedRate(runnable, l, l1, timeunit);
	}

	public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long l, long l1, TimeUnit timeunit)
	{
		return delegate.scheduleWithFixedDelay(runnable, l, l1, timeunit);
	}
}
