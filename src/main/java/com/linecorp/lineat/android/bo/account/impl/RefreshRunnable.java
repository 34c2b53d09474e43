/*
 * Executor task that runs one AccountRefreshScheduler.refresh, including its retry decisions.
 */
package com.linecorp.lineat.android.bo.account.impl;

final class RefreshRunnable implements Runnable
{
    final AccountRefreshScheduler scheduler;

    RefreshRunnable(AccountRefreshScheduler paramAccountRefreshScheduler)
    {
        this.scheduler = paramAccountRefreshScheduler;
    }

    @Override
    public final void run()
    {
        this.scheduler.refresh();
    }
}
