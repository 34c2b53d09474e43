/*
 * Media info listener that handles no info events: returning false tells MediaPlayer the event was
 * not handled, and the player is left untouched.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class InfoListener
    implements MediaPlayer.OnInfoListener
{
    final VideoPlayer player;

    InfoListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaplayer, int i, int j)
    {
        return false;
    }
}
