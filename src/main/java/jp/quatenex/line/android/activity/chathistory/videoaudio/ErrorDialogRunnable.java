/*
 * Shows the common_fail_to_load message dialog on the player, and its button closes the player
 * through an ErrorDismissListener.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

final class ErrorDialogRunnable
    implements Runnable
{

	final VideoPlayer player;

	ErrorDialogRunnable(VideoPlayer videoplayer)
	{
		player = videoplayer;
	}

	public final void run()
	{
		VideoPlayer videoplayer = player;
		jp.quatenex.line.android.common.view.CommonDialogs.showMessageDialogById(videoplayer, jp.quatenex.line.android.R.string.common_fail_to_load, new ErrorDismissListener(this));
	}
}
