/*
 * Routes a failure reported while getting the age-authentication URL to the activity's shared
 * error handler, tagged with the RETRIEVE_AGE_AUTH_URL step.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.ErrorListener;

final class AgeAuthUrlErrorHandler implements ErrorListener
{
    final CheckUserAgeActivity activity;

    AgeAuthUrlErrorHandler(final CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final Exception e) {
        this.activity.handleAuthError(e, RetrieveStep.RETRIEVE_AGE_AUTH_URL);
    }
}
