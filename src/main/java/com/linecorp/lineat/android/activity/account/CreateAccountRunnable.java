/*
 * Runs after the prepare-to-register step for a new account and continues in checkPrepareState
 * unless the activity is finishing.
 */
package com.linecorp.lineat.android.activity.account;

final class CreateAccountRunnable implements Runnable
{
    final LineAtAccountListActivity activity;

    CreateAccountRunnable(LineAtAccountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            // A null bundle marks a fresh creation, so the age-verification check applies.
            this.activity.checkPrepareState(null);
        }
    }
}
