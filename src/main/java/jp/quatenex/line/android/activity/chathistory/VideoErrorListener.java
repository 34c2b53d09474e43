/*
 * Reacts to MediaPlayer errors by restarting the current video once and stopping on any later
 * error.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.media.MediaPlayer;

final class VideoErrorListener
    implements android.media.MediaPlayer.OnErrorListener
{
	final ChatHistoryFragment owner;
	
    VideoErrorListener(ChatHistoryFragment owner1)
    {
        owner = owner1;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        // Retry playback once, then stop
        if(owner.hasRetried.compareAndSet(false, true))
            owner.startVideo(owner.currentVideo, true);
        else
            owner.stopVideo();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
