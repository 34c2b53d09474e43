/*
 * Runs a delegate Runnable and hands any Throwable it throws, errors included, to
 * SafeScheduledExecutorService.handleError instead of letting it propagate.
 */
package jp.quatenex.line.android.util;

final class SafeDelegateRunnable implements Runnable
{
	final SafeScheduledExecutorService owner;
	final Runnable delegate;

	SafeDelegateRunnable(SafeScheduledExecutorService safescheduledexecutorservice, Runnable runnable)
	{
		owner = safescheduledexecutorservice;
		delegate = runnable;
	}

	public final void run()
	{
		try
		{
			delegate.run();
		}
		catch (Throwable throwable)
		{
			SafeScheduledExecutorService.handleError(throwable);
		}
	}
}
