/*
 * Reports a failed token request to the check activity, tagged RETRIEVE_REQUEST_TOKEN so that a
 * retry requests a new token.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class RequestTokenErrorHandler implements TaskErrorListener {

	final CheckUserAgeActivity activity;

	RequestTokenErrorHandler(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception t) {
		activity.handleError(t, RetrieveStep.RETRIEVE_REQUEST_TOKEN);
	}
}
