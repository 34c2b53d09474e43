/*
 * Continues the entry flow with the Bundle it was built with, calling proceedWithPreparedInfo on
 * activity unless it is finishing; the create-account path passes null instead.
 */
package com.linecorp.lineat.android.activity.login;

import android.os.Bundle;

final class SavedStateRunnable implements Runnable
{
    final LineAtEntryActivity ownerActivity;
    final LineAtEntryActivity activity;
    final Bundle         savedState;

    SavedStateRunnable (LineAtEntryActivity owner, LineAtEntryActivity activity, Bundle savedState)
    {
        ownerActivity = owner;
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void run()
    {
        if (!activity.isFinishing())
        {
            activity.proceedWithPreparedInfo (savedState);
        }
    }
}
