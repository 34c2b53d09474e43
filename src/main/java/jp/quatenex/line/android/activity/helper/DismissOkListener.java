/*
 * Serves as the clock-error dialog's OK handler and only dismisses the dialog.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.DialogInterface;

final class DismissOkListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
