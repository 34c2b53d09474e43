/*
 * Second button of the carrier error dialog. It records the age type as UNKNOWN, clears web
 * cookies and finishes the flow as success rather than failure.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

import unnamed.AgeVerifier;
import unnamed.AgeType;

final class LogoutRetryListener implements DialogInterface.OnClickListener {

	final CheckUserAgeActivity activity;

	LogoutRetryListener(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AgeVerifier.setUserAgeType(AgeType.UNKNOWN);
		activity.clearCookiesAndFinish();
	}

}
