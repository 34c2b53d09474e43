/*
 * Continues the entry flow with no saved state by calling proceedWithPreparedInfo with null,
 * skipped once the activity is finishing.
 */
package com.linecorp.lineat.android.activity.login;

final class CreateAccountRunnable implements Runnable
{
    final LineAtEntryActivity activity;

    CreateAccountRunnable (LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (!activity.isFinishing())
        {
            activity.proceedWithPreparedInfo (null);
        }
    }
}
