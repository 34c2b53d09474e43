/*
 * Exit button of the dialog that handleError shows for errors other than ClientException; it
 * finishes the check flow as failed.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ErrorExitListener implements DialogInterface.OnClickListener {

	final CheckUserAgeActivity activity;

	ErrorExitListener(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult(false);
	}

}
