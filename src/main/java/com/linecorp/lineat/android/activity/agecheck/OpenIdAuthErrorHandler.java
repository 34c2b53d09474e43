/*
 * Maps a failed OpenID auth URL request to its retry step, using the step number the handler was
 * built with.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class OpenIdAuthErrorHandler implements TaskErrorListener {

	final CheckUserAgeActivity activity;

	final int step;

	OpenIdAuthErrorHandler(CheckUserAgeActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public final void onError(Exception t) {
		// Only steps 1 and 3 map to a retry step; for any other number nothing happens and no
		// dialog is shown.
		if (step == 1) {
			activity.handleError(t, RetrieveStep.RETRIEVE_OPENID_AUTH_URL);
		} else if (step == 3) {
			activity.handleError(t, RetrieveStep.RETRIEVE_GRANT);
		}
	}

}
