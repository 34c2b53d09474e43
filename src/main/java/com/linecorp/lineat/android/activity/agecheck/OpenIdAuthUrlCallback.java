/*
 * Opens the returned OpenID auth URL as a web page and uses step as the request code, so
 * onActivityResult handles it as case 1 or case 3.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.OpenIdAuthCallback;

final class OpenIdAuthUrlCallback extends OpenIdAuthCallback {

	final CheckUserAgeActivity activity;

	final int step;

	OpenIdAuthUrlCallback(CheckUserAgeActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public final void onSuccess() {
		activity.startAuthActivity(authUrl, step);
	}
}
