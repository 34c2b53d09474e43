/*
 * Handles the result of a playback info fetch for a VideoPlayer. On success it stores the file
 * path and URLs and starts playback. A 404 response offers to delete the message and close, and
 * other failures show an error.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import unnamed.StringUtils;

final class PlaybackInfoTask extends UrlFetchTask
{

	final VideoPlayer player;

	PlaybackInfoTask(VideoPlayer videoplayer, VideoServiceType videoservicetype)
	{
		super(videoservicetype);
		player = videoplayer;
	}

	protected final void onPostExecute(Object obj)
	{
		FetchResult fetchres = (FetchResult)obj;
		// With a non-empty file path and a response, the response decides. Without both, a stored
		// error gets an error dialog and anything else gets the generic playback error.
		if(!StringUtils.isEmpty(fetchres.filePath) && fetchres.response != null)
		{
			if(!StringUtils.isEmpty(fetchres.filePath) && fetchres.response.isSuccess())
			{
				player.setLocalPath(fetchres.filePath);
				player.streamUrl = fetchres.response.getStreamUrl();
				player.localUrl = fetchres.response.getLocalUrl();
				// A non-empty stream URL is preferred and turns streaming on; otherwise playUrl
				// falls back to the local URL and streaming is left unchanged.
				if(StringUtils.isNotEmpty(player.streamUrl))
				{
					player.playUrl = player.streamUrl;
					player.setStreaming(true);
				} else
				{
					player.playUrl = player.localUrl;
				}
				player.startPlayback();
			} else
			if(fetchres.response.getStatusCode() == 404)
			{
				VideoPlayer videoplayer = player;
				// DeleteAndCloseListener deletes the message only for the LINE service, and it
				// closes the player in every case.
				jp.quatenex.line.android.common.view.CommonDialogs.showMessageDialogById(videoplayer, jp.quatenex.line.android.R.string.showPreviewFailed, new DeleteAndCloseListener(videoplayer));
			} else
			{
				player.showPlaybackError();
			}
		} else
		if(fetchres.error != null)
		{
			jp.quatenex.line.android.util.ErrorDialogs.createErrorDialog(player, fetchres.error, new PlaybackFailureDismissListener(this));
		} else
		{
			player.showPlaybackError();
		}
		// The base class's onPostExecute runs after each branch above.
		super.onPostExecute(fetchres);
	}
}
