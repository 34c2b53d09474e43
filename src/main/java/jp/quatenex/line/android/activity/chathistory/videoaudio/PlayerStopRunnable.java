/*
 * Stops the player's mediaPlayer and swallows any Exception or Error from stop, so whatever runs
 * it never sees a failure.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

final class PlayerStopRunnable
    implements Runnable
{

	final VideoPlayer player;

	PlayerStopRunnable(VideoPlayer videoplayer)
	{
		player = videoplayer;
	}

	public final void run()
	{
		try
		{
			player.mediaPlayer.stop();
		}
		catch(Exception exception)
		{
			return;
		}
		catch(Error error)
		{
			return;
		}
	}
}
