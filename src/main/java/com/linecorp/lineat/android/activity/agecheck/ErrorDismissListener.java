/*
 * Dismiss button of the carrier error dialog shown by handleErrorCode; it finishes the check flow
 * as failed, with the callbackId echoed back.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {

	final CheckUserAgeActivity activity;

	ErrorDismissListener(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult(false);
	}
}
