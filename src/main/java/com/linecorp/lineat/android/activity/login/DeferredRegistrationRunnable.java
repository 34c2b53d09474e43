/*
 * Deferred step that resumes registration with a saved bundle by calling notifyRegistrationReady
 * on the target activity, unless that activity is finishing.
 */
package com.linecorp.lineat.android.activity.login;

import android.os.Bundle;

final class DeferredRegistrationRunnable implements Runnable
{
    final LineAtEntryActivity ownerActivity;
    final Bundle bundle;
    final LineAtEntryActivity activity;

    DeferredRegistrationRunnable(final LineAtEntryActivity owner, final LineAtEntryActivity target, final Bundle bundle)
    {
        this.ownerActivity = owner;
        this.activity = target;
        this.bundle = bundle;
    }

    @Override
    public final void run()
    {
        // A finishing activity gets no handler messages, so no dialog or launch is started for a
        // closing screen.
        if (!this.activity.isFinishing())
        {
            this.activity.notifyRegistrationReady(this.bundle);
        }
    }

}
