/*
 * Reload choice on the load error dialog. It reloads the WebView's current page and leaves the age
 * check page open.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {

	final AuthAgeActivity activity;

	ReloadClickListener(AuthAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.webView.reload();
	}
}
