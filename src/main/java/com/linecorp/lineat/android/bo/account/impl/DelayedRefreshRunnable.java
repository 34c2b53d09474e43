/*
 * Posted on the main looper after a failed attempt; when it fires, it moves the retry onto the
 * manager's executor.
 */
package com.linecorp.lineat.android.bo.account.impl;

final class DelayedRefreshRunnable implements Runnable
{
    final AccountRefreshScheduler scheduler;

    DelayedRefreshRunnable(AccountRefreshScheduler paramAccountRefreshScheduler)
    {
        this.scheduler = paramAccountRefreshScheduler;
    }

    @Override
    public final void run()
    {
        this.scheduler.refreshOn(this.scheduler.manager.getExecutor());
    }
}
