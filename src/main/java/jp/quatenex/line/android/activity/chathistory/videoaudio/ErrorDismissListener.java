/*
 * Dialog button handler that closes the player held by the ErrorDialogRunnable that showed the
 * dialog.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.content.DialogInterface;

final class ErrorDismissListener
    implements android.content.DialogInterface.OnClickListener
{

	final ErrorDialogRunnable task;

	ErrorDismissListener(ErrorDialogRunnable errordialogrunnable)
	{
		task = errordialogrunnable;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		task.player.close();
	}
}
