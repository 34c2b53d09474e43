/*
 * Exit button of the retry dialog shown for a ClientException; it finishes the check flow as
 * failed instead of retrying.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final CheckUserAgeActivity activity;

	ExitDialogListener(CheckUserAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult(false);
	}

}
