/*
 * Cancel choice on the load error dialog. It ends the web page with RESULT_CANCELED, which makes
 * the check activity finish the whole flow as failed.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final AuthAgeActivity activity;

	CancelClickListener(AuthAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
