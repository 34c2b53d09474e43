/*
 * UI-thread step posted by LatchWaitRunnable when the network is gone after the wait: hides the
 * loading indicator and shows the network error dialog on the parent's activity.
 */
package com.linecorp.lineat.android.activity.login;

import unnamed.CommonDialogs;

final class LoginFailureRunnable implements Runnable
{
    final LatchWaitRunnable parent;

    LoginFailureRunnable(final LatchWaitRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        this.parent.activity.scheduleHideLoading(true);
        CommonDialogs.showNetworkErrorDialog(this.parent.activity, null);
    }
}
