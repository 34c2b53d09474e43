/*
 * A dialog button handler that restarts the age-check flow at the step that failed, calling the
 * matching CheckUserAgeActivity method.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final CheckUserAgeActivity activity;
    final RetrieveStep step;

    RetryClickListener(CheckUserAgeActivity activity, RetrieveStep step) {
        this.activity = activity;
        this.step = step;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The OpenID and grant steps share retrieveOpenIdAuthUrl and differ only by request code,
        // 1 or 3, which OpenIdErrorCallback maps back to the same steps if the retry fails again.
        switch (this.step) {
            case RETRIEVE_REQUEST_TOKEN:
                this.activity.requestToken();
                break;
            case RETRIEVE_OPENID_AUTH_URL:
                this.activity.retrieveOpenIdAuthUrl(1);
                break;
            case RETRIEVE_AGE_AUTH_URL:
                this.activity.retrieveAgeAuthUrl();
                break;
            case RETRIEVE_GRANT:
                this.activity.retrieveOpenIdAuthUrl(3);
                break;
            case CHECK_USER_AGE:
                this.activity.checkUserAge();
            default:
        }
    }
}
