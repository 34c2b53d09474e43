/*
 * After the token request succeeds, it stores the session id for the age check and opens the
 * verifier page under request code 4.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TokenCallback;

final class RequestTokenCallback extends TokenCallback {

	final CheckUserAgeActivity activity;

	RequestTokenCallback(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.sessionId = result.sessionId;
		activity.startAuthActivity(result.authUrl, 4);
	}
}
