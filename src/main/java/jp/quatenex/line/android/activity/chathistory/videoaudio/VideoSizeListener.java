/*
 * Copies each new video width and height onto the player, then calls updateVideoSize so the player
 * works from the stored dimensions.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class VideoSizeListener
    implements MediaPlayer.OnVideoSizeChangedListener
{
    final VideoPlayer player;

    VideoSizeListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j)
    {
        player.videoWidth = i;
        player.videoHeight = j;
        player.updateVideoSize();
    }
}
