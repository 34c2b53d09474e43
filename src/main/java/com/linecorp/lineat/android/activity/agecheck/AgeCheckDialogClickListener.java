/*
 * Dialog button handler that retries the failed step by calling the activity method that redoes
 * it.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class AgeCheckDialogClickListener implements DialogInterface.OnClickListener
{
    final CheckUserAgeActivity activity;
    final RetrieveStep         step;

    /**
     * The step is fixed at construction, so each error dialog needs a listener built for the step
     * that failed.
     */
    AgeCheckDialogClickListener(final CheckUserAgeActivity activity, final RetrieveStep step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Retries the step that failed
        switch (this.step) {
            case CHECK_USER_AGE: {
                this.activity.fetchAccessToken();
                break;
            }
            case RETRIEVE_GRANT: {
                // Request codes 3 and 1 are the ones OpenIdGrantErrorHandler maps back to
                // RETRIEVE_GRANT and RETRIEVE_OPENID_AUTH_URL, so a repeated failure is reported
                // under the same step.
                this.activity.startAuthFlow(3);
                break;
            }
            case RETRIEVE_AGE_AUTH_URL: {
                this.activity.submitAuthResult();
                break;
            }
            case RETRIEVE_OPENID_AUTH_URL: {
                this.activity.startAuthFlow(1);
                break;
            }
            case RETRIEVE_REQUEST_TOKEN: {
                this.activity.startCarrierAuth();
                break;
            }
            // A step added to RetrieveStep needs its own case here, or retrying it does nothing.
            default: {
                break;
            }
        }
    }
}
