/*
 * Passes a failed user-age check task to CheckUserAgeActivity.handleError, tagged CHECK_USER_AGE,
 * the step RetryClickListener maps to checkUserAge.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class CheckUserAgeErrorCallback implements TaskErrorListener {

    final CheckUserAgeActivity activity;

    CheckUserAgeErrorCallback(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onError(Exception e) {
        this.activity.handleError(e, RetrieveStep.CHECK_USER_AGE);
    }
}
