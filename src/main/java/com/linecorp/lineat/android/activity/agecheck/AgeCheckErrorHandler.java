/*
 * Routes a failure from the user-age check to the activity's shared error handler, tagged as the
 * CHECK_USER_AGE step.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.ErrorListener;

final class AgeCheckErrorHandler implements ErrorListener
{
    final CheckUserAgeActivity activity;

    AgeCheckErrorHandler(final CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final Exception e) {
        this.activity.handleAuthError(e, RetrieveStep.CHECK_USER_AGE);
    }
}
