/*
 * Click listener that does nothing; backs NO_OP_CLICK_LISTENER on OK buttons.
 */
package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
	}
}
