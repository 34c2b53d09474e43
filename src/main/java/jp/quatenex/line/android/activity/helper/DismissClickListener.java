/*
 * Dialog click handler that only dismisses the dialog, whichever button was pressed.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface di, int i) {
		di.dismiss();
	}

}
