/*
 * Handles the clock-error dialog item: it opens the system date and time settings, then dismisses
 * the dialog.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class DateSettingsClickListener implements DialogInterface.OnClickListener {
	final Context context;

	DateSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A failure to start settings is swallowed, so the dismiss below still runs.
		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
			context.startActivity(intent);
		} catch (Exception e) {
		}
		dialog.dismiss();
	}

}
