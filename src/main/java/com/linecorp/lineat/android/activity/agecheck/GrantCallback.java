/*
 * When the age check succeeds, it clears web cookies and finishes the flow as success.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.SuccessCallback;

final class GrantCallback implements SuccessCallback {

	final CheckUserAgeActivity activity;

	GrantCallback(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.clearCookiesAndFinish();
	}

}
