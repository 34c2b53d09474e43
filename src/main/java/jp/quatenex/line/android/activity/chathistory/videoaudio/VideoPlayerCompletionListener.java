/*
 * On playback completion, marks the player COMPLETE, stops the media player unless the source is
 * STREAMING, and hides the controller if one exists.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class VideoPlayerCompletionListener
    implements MediaPlayer.OnCompletionListener
{
    final VideoPlayer player;

    VideoPlayerCompletionListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        player.setState(PlayerState.COMPLETE);
        if (player.sourceType != VideoSourceType.STREAMING)
            mediaplayer.stop();
        if (player.controller != null)
            player.controller.hide();
    }
}
