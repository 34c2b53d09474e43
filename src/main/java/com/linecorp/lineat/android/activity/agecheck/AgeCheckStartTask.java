/*
 * Response callback that either finishes the age check or opens the authentication screen.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.ResponseCallback;

final class AgeCheckStartTask extends ResponseCallback
{
    final CheckUserAgeActivity activity;

    AgeCheckStartTask(final CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A non-null result ends the flow; otherwise response.data is opened under request code 2.
        if (super.response.result != null) {
            this.activity.clearCookiesAndFinish();
        }
        else {
            this.activity.startAuthActivityForResult(super.response.data, 2);
        }
    }
}
