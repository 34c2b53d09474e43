/*
 * Error callback shared by two auth-flow requests, which reports the failure under the step that
 * matches the request code it was built with.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.ErrorListener;

final class OpenIdGrantErrorHandler implements ErrorListener
{
    final CheckUserAgeActivity activity;
    final int                 requestCode;

    OpenIdGrantErrorHandler(final CheckUserAgeActivity activity, final int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onError(final Exception e) {
        // Codes 1 and 3 match the ones AgeCheckDialogClickListener passes to startAuthFlow; any
        // other code drops the error silently.
        if (this.requestCode == 1) {
            this.activity.handleAuthError(e, RetrieveStep.RETRIEVE_OPENID_AUTH_URL);
        }
        else if (this.requestCode == 3) {
            this.activity.handleAuthError(e, RetrieveStep.RETRIEVE_GRANT);
        }
    }
}
