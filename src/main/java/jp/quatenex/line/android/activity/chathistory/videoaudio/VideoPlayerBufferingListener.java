/*
 * Stores each buffering percentage reported by MediaPlayer on the player, where
 * MediaControl.getBufferPercentage reads it for the controller.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class VideoPlayerBufferingListener
    implements MediaPlayer.OnBufferingUpdateListener
{
    final VideoPlayer player;

    VideoPlayerBufferingListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaplayer, int i)
    {
        player.bufferPercent = i;
    }
}
