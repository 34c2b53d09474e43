/*
 * Runs an AccountInitializer for the manager's user, at most one at a time. After a failure it
 * schedules one delayed retry, then falls back to waiting for network connectivity.
 * RefreshRunnable and DelayedRefreshRunnable put each attempt on the manager's executor, and
 * onConnected starts a new attempt.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ForegroundChecker;
import unnamed.NetworkListener;
import unnamed.NetworkStateMonitor;

final class AccountRefreshScheduler implements NetworkListener
{
    /**
     * Starts at 1, allowing one delayed retry after a failure; reset to 1 on success or when
     * re-registering for network events.
     */
    final AtomicInteger retryCounter;

    final AccountBootstrap manager;

    /**
     * Non-null while an attempt runs; guarded by this so that overlapping calls are dropped.
     */
    AccountInitializer task;

    AccountRefreshScheduler(AccountBootstrap paramAccountBootstrap)
    {
        this.manager = paramAccountBootstrap;
        this.retryCounter = new AtomicInteger(1);
    }

    final void refresh()
    {
        synchronized (this)
        {
            // Returns at once when a refresh is already in progress.
            if (this.task != null)
                return;
            this.task = new AccountInitializer(this.manager.userId);
        }
        this.task.run();
        AccountInitializer localAccountInitializer = this.task;
        synchronized (this)
        {
            this.task = null;
        }
        if (localAccountInitializer.isSuccessful())
        {
            NetworkStateMonitor.getInstance().removeListener(this);
            this.retryCounter.set(1);
        }
        else
        {
            localAccountInitializer.getErrors();
            // Retry after a delay while attempts remain, otherwise wait for the network to come back.
            int i = this.retryCounter.getAndDecrement();
            if (i > 0)
            {
                Handler localHandler = new Handler(Looper.getMainLooper());
                int j = 1 - i + 1;
                localHandler.postDelayed(new DelayedRefreshRunnable(this), 10000L * j);
            }
            else
            {
                NetworkStateMonitor.getInstance().removeListener(this);
                // The counter is reset and the listener re-added only when the app is not in the
                // foreground, so a later onConnected starts a new round.
                if (!ForegroundChecker.getInstance().isForeground(this.manager.context))
                {
                    this.retryCounter.set(1);
                    NetworkStateMonitor.getInstance().addListener(this);
                }
            }
        }
    }

    /**
     * Runs refresh on the given executor rather than on the calling thread.
     */
    final void refreshOn(Executor paramExecutor)
    {
        paramExecutor.execute(new RefreshRunnable(this));
    }

    @Override
    public final void onConnected()
    {
        refreshOn(this.manager.getExecutor());
    }

    @Override
    public final void onDisconnected()
    {
    }
}
