/*
 * Buffering listener set by VideoPreparedListener once the player is prepared; each buffering
 * progress update is ignored.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.media.MediaPlayer;

final class VideoBufferingListener
    implements android.media.MediaPlayer.OnBufferingUpdateListener
{
    final VideoPreparedListener parent;

    VideoBufferingListener(VideoPreparedListener videopreparedlistener)
    {
        parent = videopreparedlistener;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaplayer, int i)
    {
    }
}
