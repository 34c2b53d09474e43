/*
 * Passes a failed age-authentication URL task to CheckUserAgeActivity.handleError, tagged
 * RETRIEVE_AGE_AUTH_URL, the step RetryClickListener maps to retrieveAgeAuthUrl.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class AgeAuthErrorCallback implements TaskErrorListener {

    final CheckUserAgeActivity activity;

    AgeAuthErrorCallback(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onError(Exception e) {
        this.activity.handleError(e, RetrieveStep.RETRIEVE_AGE_AUTH_URL);
    }
}
