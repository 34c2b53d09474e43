/*
 * Retry button of the ClientException dialog. It sends again the request named by the failed step,
 * using the activity's current carrierType, oauthToken, verifier and other state.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ErrorRetryListener implements DialogInterface.OnClickListener {

	final CheckUserAgeActivity activity;

	final RetrieveStep step;

	ErrorRetryListener(CheckUserAgeActivity activity, RetrieveStep step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (step) {
		case RETRIEVE_REQUEST_TOKEN:
			activity.requestToken();
			break;
		case RETRIEVE_OPENID_AUTH_URL:
			activity.requestAuthUrl(1);
			break;
		case RETRIEVE_AGE_AUTH_URL:
			activity.requestAgeAuthUrl();
			break;
		// The grant step is the second OpenID auth URL request, so the retry runs it again with
		// step 3.
		case RETRIEVE_GRANT:
			activity.requestAuthUrl(3);
			break;
		case CHECK_USER_AGE:
			activity.checkUserAge();
			break;
		default:
			break;
		}
	}

}
