/*
 * Resets the account state, then runs the given action either through the logout callback when a
 * mid is stored or straight away on the UI thread.
 */
package com.linecorp.lineat.android.activity.login;

import unnamed.ServiceLocator;
import unnamed.StringUtils;

final class SyncAccountRunnable implements Runnable
{
    final Runnable action;
    final LineAtEntryActivity      activity;

    SyncAccountRunnable (LineAtEntryActivity activity, Runnable action)
    {
        this.activity = activity;
        this.action  = action;
    }

    @Override
    public final void run()
    {
        ServiceLocator.getAccountBo().reset();

        if (StringUtils.isNotEmpty (ServiceLocator.getSettingsBo().getMid()))
        {
            ServiceLocator.getAccountBo().logout (false, false)
            .addCallback (activity.callbacks.logoutCallback (action));
            // Returning here keeps the action off the UI-thread path, so on this branch it is only
            // handed to the logout callback.
            return;
        }

        activity.runOnUiThread (action);
    }
}
