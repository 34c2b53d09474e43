package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class ErrorListener2
    implements MediaPlayer.OnErrorListener
{
    final VideoPlayer player;

    ErrorListener2(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        // The media player is always reset. It is released only when no fetch is pending, and true
        // marks the error handled. With false, MediaPlayer goes on to call the completion
        // listener.
        mediaplayer.reset();
        if (!player.pendingCallback.get())
        {
            if (player.downloadTask != null)
                player.downloadTask = null;
            player.release();
            return true;
        } else
        {
            return false;
        }
    }
}
