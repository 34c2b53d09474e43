/*
 * Cancel listener that does nothing; backs NO_OP_CANCEL_LISTENER.
 */
package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {

	public final void onCancel(DialogInterface dialog) {
	}
}
