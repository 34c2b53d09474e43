/*
 * Button handler for the error dialog opened by TokenDialogCallback.onError; any button finishes
 * the token loading activity.
 */
package jp.quatenex.line.android.activity.channel.token;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	final TokenDialogCallback parent;

	ExitClickListener(TokenDialogCallback paramTokenDialogCallback)
	{
		parent = paramTokenDialogCallback;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		parent.activity.finish();
	}
}
