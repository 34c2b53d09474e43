/*
 * Once MediaPlayer is prepared, attaches a VideoInfoListener and a VideoBufferingListener, which
 * reach the fragment through this object's owner; a null player gets neither.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.media.MediaPlayer;

final class VideoPreparedListener
    implements android.media.MediaPlayer.OnPreparedListener
{
    final ChatHistoryFragment owner;

    VideoPreparedListener(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        if(mediaplayer != null)
        {
            mediaplayer.setOnInfoListener(new VideoInfoListener(this));
            mediaplayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
        }
    }
}
