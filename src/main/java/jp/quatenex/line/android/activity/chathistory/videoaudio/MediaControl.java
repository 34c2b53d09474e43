/*
 * Adapts the VideoPlayer to MediaController's control interface, so the on-screen controller reads
 * position, duration, buffering and seekability from the player and sends pause, seek and start
 * back to it. Queries that need the media player return a fallback value when it is null. Seek and
 * start reach the media player only in the PAUSE or PLAYING state.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.widget.MediaController;

final class MediaControl
    implements MediaController.MediaPlayerControl
{
    final VideoPlayer player;

    MediaControl(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    /**
     * Pausing and both seek directions are all governed by the same seekable flag.
     */
    @Override
    public final boolean canPause()
    {
        return player.seekable.get();
    }

    @Override
    public final boolean canSeekBackward()
    {
        return player.seekable.get();
    }

    @Override
    public final boolean canSeekForward()
    {
        return player.seekable.get();
    }

    @Override
    public final int getAudioSessionId()
    {
        if (player.mediaPlayer != null)
            return player.mediaPlayer.getAudioSessionId();
        else
            return 0;
    }

    @Override
    public final int getBufferPercentage()
    {
        // Last percentage stored by VideoPlayerBufferingListener.
        return player.bufferPercent;
    }

    @Override
    public final int getCurrentPosition()
    {
        if (player.mediaPlayer != null)
            return player.mediaPlayer.getCurrentPosition();
        else
            return -1;
    }

    @Override
    public final int getDuration()
    {
        int i = -1;
        if (player.mediaPlayer == null)
            return -1;
        PlayerState playerstate = player.state.get();
        // In these four states -1 is reported without querying the media player; for example, a
        // DOWNLOADING player reports -1 even though mediaPlayer is set.
        if (playerstate.equals(PlayerState.COMPLETE) || playerstate.equals(PlayerState.IDLE) || playerstate.equals(PlayerState.DOWNLOADING) || playerstate.equals(PlayerState.CLOSE))
            return i;
        else
            return player.mediaPlayer.getDuration();
    }

    @Override
    public final boolean isPlaying()
    {
        if (player.mediaPlayer == null)
            return false;
        else
            return player.mediaPlayer.isPlaying();
    }

    @Override
    public final void pause()
    {
        player.pause();
    }

    @Override
    public final void seekTo(int i)
    {
        PlayerState playerstate = player.state.get();
        if (player.mediaPlayer != null && (playerstate.equals(PlayerState.PAUSE) || playerstate.equals(PlayerState.PLAYING)))
            player.mediaPlayer.seekTo(i);
    }

    @Override
    public final void start()
    {
        PlayerState playerstate = player.state.get();
        if (player.mediaPlayer != null && (playerstate.equals(PlayerState.PAUSE) || playerstate.equals(PlayerState.PLAYING)))
            player.mediaPlayer.start();
        // The state becomes PLAYING on every call, including when the guard above skipped starting
        // the media player.
        player.setState(PlayerState.PLAYING);
    }
}
