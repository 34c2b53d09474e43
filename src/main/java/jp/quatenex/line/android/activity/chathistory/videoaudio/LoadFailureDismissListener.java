/*
 * Dialog button handler that closes the player of the MediaUrlLoadTask whose load failed.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.content.DialogInterface;

final class LoadFailureDismissListener
    implements android.content.DialogInterface.OnClickListener
{

	final MediaUrlLoadTask task;

	LoadFailureDismissListener(MediaUrlLoadTask mediaurlloadtask)
	{
		task = mediaurlloadtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		task.player.close();
	}
}
