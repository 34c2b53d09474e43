/*
 * Calls setSoftInputMode2(true) on the activity whenever the attached dialog is dismissed, however
 * that happens.
 */
package jp.quatenex.myhome.android.activity.write;

import android.content.DialogInterface;

final class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
	final WriteBaseActivity owner;

	RefreshOnDismissListener(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.setSoftInputMode2(true);
	}
}
