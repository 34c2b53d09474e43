/*
 * Stops video through the fragment when MediaPlayer reports the end of playback, the same
 * stopVideo path used by the stop button and after a repeated error.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.media.MediaPlayer;

final class VideoCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{
    final ChatHistoryFragment owner;

    VideoCompletionListener(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        owner.stopVideo();
    }
}
