/*
 * Starts login through the login client's loginViaLineApp, routes its response to the activity's
 * auth callback, then shows the loading indicator while the response is pending.
 */
package com.linecorp.lineat.android.activity.login;

import unnamed.LineAuthManager;

final class LineAppLoginRunnable implements Runnable
{
    final LineAtEntryActivity activity;

    LineAppLoginRunnable(final LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        LineAuthManager.getInstance().getLoginClient()
           .loginViaLineApp(this.activity)
           .setCallback(this.activity.callbacks.getHandlerCallback());
        this.activity.scheduleShowLoading();
    }
}
