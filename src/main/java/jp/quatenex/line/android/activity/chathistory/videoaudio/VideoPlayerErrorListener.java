/*
 * Handles a media player error by resetting the media player. When no download callback is
 * pending, it also drops the download task and releases the player.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class VideoPlayerErrorListener
    implements MediaPlayer.OnErrorListener
{
    final VideoPlayer player;

    VideoPlayerErrorListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        mediaplayer.reset();
        if (!player.pendingCallback.get())
        {
            if (player.downloadTask != null)
                player.downloadTask = null;
            player.release();
            // Returning true marks the error handled, so MediaPlayer skips the completion
            // listener; returning false while a callback is pending lets completion run.
            return true;
        } else
        {
            return false;
        }
    }
}
