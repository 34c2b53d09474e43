/*
 * Dialog button handler that deletes the player's message, only when the service type is LINE, and
 * then closes the player in every case.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.content.DialogInterface;

import unnamed.ChatBo;

final class DeleteAndCloseListener
    implements android.content.DialogInterface.OnClickListener
{

	final VideoPlayer player;

	DeleteAndCloseListener(VideoPlayer videoplayer)
	{
		player = videoplayer;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		if(player.serviceType == VideoServiceType.LINE)
		{
			// messageId goes through Long.valueOf before it reaches ChatBo.deleteMessage.
			ChatBo.deleteMessage(Long.valueOf(player.messageId));
		}
		player.close();
	}
}
