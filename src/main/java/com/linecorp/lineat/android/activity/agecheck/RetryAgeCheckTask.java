/*
 * Result callback that reopens the authentication screen with its result, under the request code
 * chosen at construction.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.ResultCallback;

final class RetryAgeCheckTask extends ResultCallback
{
    final CheckUserAgeActivity activity;
    final int                 requestCode;

    RetryAgeCheckTask(final CheckUserAgeActivity activity, final int requestCode) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // super.result is read when run is called, not at construction.
        this.activity.startAuthActivityForResult(super.result, this.requestCode);
    }
}
