/*
 * Passes a failed request-token task to CheckUserAgeActivity.handleError, tagged
 * RETRIEVE_REQUEST_TOKEN, the step RetryClickListener maps back to requestToken.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class RequestTokenErrorCallback implements TaskErrorListener {

    final CheckUserAgeActivity activity;

    RequestTokenErrorCallback(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onError(Exception e) {
        this.activity.handleError(e, RetrieveStep.RETRIEVE_REQUEST_TOKEN);
    }
}
