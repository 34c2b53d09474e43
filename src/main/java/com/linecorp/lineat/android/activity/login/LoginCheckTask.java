/*
 * Runs a login check that other work can wait on through the activity's shared registrationLatch.
 * When connected, it claims a fresh latch under the activity lock, may log out a stored account
 * synchronously, then counts the latch down and clears the field. Without a connection it does
 * nothing and installs no latch.
 */
package com.linecorp.lineat.android.activity.login;

import com.linecorp.lineat.android.LineAtProcessHelper;

import java.util.concurrent.CountDownLatch;

import unnamed.ConnectivityTracker;
import unnamed.LineAtException;
import unnamed.ServiceLocator;
import unnamed.StringUtils;

final class LoginCheckTask implements Runnable
{
    final LineAtEntryActivity activity;

    LoginCheckTask (LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        LineAtProcessHelper.ensureInitialized();
        if (ConnectivityTracker.getInstance().isConnected (activity))
        {
            CountDownLatch countDownLatch = null;
            synchronized (activity)
            {
                // A latch still above zero means another check is running, so this run leaves
                // countDownLatch null and skips all work; a spent latch is replaced.
                if (activity.registrationLatch == null || activity.registrationLatch.getCount() <= 0)
                {
                    countDownLatch = new CountDownLatch (1);
                    activity.registrationLatch = countDownLatch;
                }
            }

            if (countDownLatch != null)
            {
                // Logout happens only when a mid is stored and the intent holds both the urlInfo
                // and savedInstanceStateForRegistration extras.
                if (StringUtils.isNotEmpty (ServiceLocator.getSettingsBo().getMid()))
                {
                    if (activity.getIntent().getParcelableExtra ("urlInfo") != null
                      && activity.getIntent().getBundleExtra ("savedInstanceStateForRegistration") != null)
                    {
                        try
                        {
                            // get() blocks this thread until logout ends; a LineAtException is
                            // dropped so the latch is still released.
                            ServiceLocator.getAccountBo().logout (true, false)
                                      .get();
                        }
                        catch (LineAtException lineAtException) { }
                    }
                }

                // Releases any login action waiting in LatchWaitRunnable
                countDownLatch.countDown();

                synchronized (activity)
                {
                    // Clears the field only if no later run has replaced it, leaving a newer latch
                    // in place.
                    if (activity.registrationLatch == countDownLatch)
                    {
                        activity.registrationLatch = null;
                    }
                }
            }
        }
    }
}
