/*
 * Passes a failed OpenID task to CheckUserAgeActivity.handleError, tagged with the step chosen by
 * the stored request code.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class OpenIdErrorCallback implements TaskErrorListener {

    final CheckUserAgeActivity activity;

    final int requestCode;

    OpenIdErrorCallback(CheckUserAgeActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public final void onError(Exception e) {
        // Code 1 maps to the OpenID auth URL step and code 3 to the grant step, the same codes
        // RetryClickListener passes to retrieveOpenIdAuthUrl; any other code reports nothing.
        if (this.requestCode == 1) {
            this.activity.handleError(e, RetrieveStep.RETRIEVE_OPENID_AUTH_URL);
        } else if (this.requestCode == 3) {
            this.activity.handleError(e, RetrieveStep.RETRIEVE_GRANT);
        }
    }
}
