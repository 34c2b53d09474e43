/*
 * Background step that waits for LoginRunnable to release its latch, then checks the network again
 * and posts either the given task or a network-error step to the UI thread.
 */
package com.linecorp.lineat.android.activity.login;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.NetworkUtils;

final class LatchWaitRunnable implements Runnable
{
    final LineAtEntryActivity activity;
    final CountDownLatch latch;
    final Runnable task;

    LatchWaitRunnable(final LineAtEntryActivity activity, final CountDownLatch latch, final Runnable task)
    {
        this.activity = activity;
        this.latch = latch;
        this.task = task;
    }

    @Override
    public final void run()
    {
        try
        {
            // The wait lasts at most 20 seconds (20000 ms); a timeout is treated like a release,
            // so a stalled startup step cannot hold a login tap indefinitely.
            latch.await(20000, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            // ignore.
        }

        if (!NetworkUtils.isNetworkConnected(this.activity))
        {
            this.activity.runOnUiThread(new LoginFailureRunnable(this));
        }
        else
        {
            this.activity.runOnUiThread(task);
        }

    }
}
