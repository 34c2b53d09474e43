/*
 * Startup work that onResume queues each time. After killAccountProcessAndWait, and only when
 * online, it claims the activity's latch, sometimes logs out and waits, then counts the latch down
 * and clears the field. runWithLoginCheck and LatchWaitRunnable use that latch to hold login taps
 * until this step finishes.
 */
package com.linecorp.lineat.android.activity.login;

import java.util.concurrent.CountDownLatch;

import com.linecorp.lineat.android.ProcessUtils;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.NetworkUtils;
import unnamed.StringUtils;

final class LoginRunnable implements Runnable
{
    final LineAtEntryActivity activity;

    LoginRunnable(final LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        CountDownLatch latch = null;
        ProcessUtils.killAccountProcessAndWait();

        // When offline no latch is claimed, so login taps are not made to wait.
        if (NetworkUtils.isNetworkConnected(this.activity))
        {
            synchronized (this.activity)
            {
                // A new latch is created only if none exists or the old one is already released;
                // while another run holds a live latch, this run leaves the field and the logout
                // alone.
                if (this.activity.latch == null || this.activity.latch.getCount() <= 0)
                {
                    this.activity.latch = latch = new CountDownLatch(1);
                }
            }
            if (latch != null)
            {
                // Logs out and waits only when a mid is stored and the intent carries both the
                // urlInfo and the registration extras.
                if ((StringUtils.isNotEmpty(AccountSession.getSettings().getMid())) && (this.activity.getIntent().getParcelableExtra("urlInfo") != null)
                        && (this.activity.getIntent().getBundleExtra("savedInstanceStateForRegistration") != null))
                {
                    try
                    {
                        AccountSession.getAccountService().logout(true, false).await();
                    }
                    catch (LineAtException siwe)
                    {
                        // 무시한다.
                    }
                }
                
                // Released even after a LineAtException, because that exception is caught above;
                // waiting LatchWaitRunnables then continue.
                latch.countDown();

                synchronized (this.activity)
                {
                    // Cleared only if the field still holds this run's latch, so a latch installed
                    // later by another run is kept.
                    if (this.activity.latch == latch)
                    {
                        this.activity.latch = null;
                    }
                }
            }
        }
    }

}
