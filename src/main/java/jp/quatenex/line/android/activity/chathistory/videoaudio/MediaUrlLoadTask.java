/*
 * Background task that gets an access token for the player and starts playback with it. For the
 * LINE service the token comes from ChatRecordRepository, and for other service types it comes
 * from ChannelTokenManager. Failures are stored in loadError rather than thrown. onPostExecute
 * shows an error dialog that closes the player when no token was obtained.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.os.AsyncTask;

import unnamed.AccessTokenRequest;
import unnamed.ChannelTokenManager;
import unnamed.ChatRecordRepository;
import unnamed.TokenResult;

final class MediaUrlLoadTask extends AsyncTask
{

	final VideoPlayer player;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
	 * doInBackground returns, so the stored value is visible there.
	 */
	Exception loadError;

	MediaUrlLoadTask(VideoPlayer videoplayer)
	{
		super();
		loadError = null;
		player = videoplayer;
	}

	protected final Object doInBackground(Object params[])
	{
		return loadSource();
	}

	protected final void onPostExecute(Object obj)
	{
		String s = (String)obj;
		// The token string is stored through setLocalPath and then read back; a null value means
		// the load failed.
		player.setLocalPath(s);
		if(player.getLocalPath() == null)
		{
			// loadError may be null here, for example when fetchToken returns null without
			// throwing.
			jp.quatenex.line.android.util.ErrorDialogs.createErrorDialog(player, loadError, new LoadFailureDismissListener(this));
		} else
		{
			player.startPlayback();
		}
	}

	private String loadSource()
	{
		String accessToken = null;
		if(player.serviceType == VideoServiceType.LINE)
		{
			try
			{
				ChatRecordRepository chatRecordRepository = ChatRecordRepository.getInstance();
				accessToken = chatRecordRepository.fetchToken(AccessTokenRequest.OBS_VIDEO);
			}
			catch(Exception exception)
			{
				loadError = exception;
			}
		} else
		{
			// For CAFE and MYHOME, a null token in the result is a failure, and its error is kept.
			ChannelTokenManager channelManager = ChannelTokenManager.getInstance();
			TokenResult tokenResult = channelManager.getTokenForHomeOrCafe(player.serviceType);
			accessToken = tokenResult.token;
			if(accessToken == null)
			{
				loadError = tokenResult.error;
			}
		}
		return accessToken;
	}
}
