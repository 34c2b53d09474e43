/*
 * Continues an interrupted registration after the prepare step, passing the saved bundle to
 * checkPrepareState unless the activity is finishing.
 */
package com.linecorp.lineat.android.activity.account;

import android.os.Bundle;

final class RestoreStateRunnable implements Runnable
{
    final Bundle savedState;
    final LineAtAccountListActivity activity;

    RestoreStateRunnable(LineAtAccountListActivity activity, Bundle savedState)
    {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            // A non-null bundle skips the age-verification check and is forwarded to the
            // registration screen.
            this.activity.checkPrepareState(this.savedState);
        }
    }
}
