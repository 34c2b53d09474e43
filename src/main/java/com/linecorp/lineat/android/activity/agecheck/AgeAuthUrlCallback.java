/*
 * Continues the OpenID path after the age auth URL request succeeds.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.AgeAuthCallback;

final class AgeAuthUrlCallback extends AgeAuthCallback {

	final CheckUserAgeActivity activity;

	AgeAuthUrlCallback(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// A grant that has already come back means no web page is needed, so cookies are cleared
		// and the flow finishes as success.
		if (result.grant != null) {
			activity.clearCookiesAndFinish();
		} else {
			// Request code 2 sends the page's return to the branch that reads the verifier from
			// the callback URL.
			activity.startAuthActivity(result.authUrl, 2);
		}
	}

}
