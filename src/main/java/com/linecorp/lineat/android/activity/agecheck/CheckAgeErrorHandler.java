/*
 * Reports a failed final age check request to the check activity, tagged CHECK_USER_AGE so that a
 * retry runs the check again.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.TaskErrorListener;

final class CheckAgeErrorHandler implements TaskErrorListener {

	final CheckUserAgeActivity activity;

	CheckAgeErrorHandler(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception t) {
		activity.handleError(t, RetrieveStep.CHECK_USER_AGE);
	}

}
