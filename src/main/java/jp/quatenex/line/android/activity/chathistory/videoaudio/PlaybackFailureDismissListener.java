/*
 * Dialog button handler that closes the player of the PlaybackInfoTask whose fetch failed.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.content.DialogInterface;

final class PlaybackFailureDismissListener
    implements android.content.DialogInterface.OnClickListener
{

	final PlaybackInfoTask task;

	PlaybackFailureDismissListener(PlaybackInfoTask playbackinfotask)
	{
		task = playbackinfotask;
	}
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		task.player.close();
	}
}
