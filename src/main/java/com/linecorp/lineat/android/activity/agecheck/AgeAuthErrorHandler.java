/*
 * Reports a failed age auth URL request to the check activity, tagged RETRIEVE_AGE_AUTH_URL so
 * that a retry sends the same request again.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class AgeAuthErrorHandler implements TaskErrorListener {

	final CheckUserAgeActivity activity;

	AgeAuthErrorHandler(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception t) {
		activity.handleError(t, RetrieveStep.RETRIEVE_AGE_AUTH_URL);
	}
}
