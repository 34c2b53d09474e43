/*
 * Posts a delayed refresh with true on the waiter's activity, then shows the network error dialog
 * on that same activity.
 */
package com.linecorp.lineat.android.activity.login;

import unnamed.DialogUtils;

final class LoginTimeoutRunnable implements Runnable
{
    final LatchWaitRunnable waiter;

    LoginTimeoutRunnable (LatchWaitRunnable waiter)
    {
        this.waiter = waiter;
    }

    @Override
    public final void run()
    {
        waiter.activity.postDelayedRefresh (true);
        DialogUtils.showNetworkErrorDialog (waiter.activity, null);
    }
}
