package jp.quatenex.line.android.activity.chathistory;

/**
 * Playback state that the MediaController reads from the media player, and the calls through
 * which it controls playback.
 */
public interface MediaPlayerControls 
{
    /**
     * MediaSeekBarListener widens getDuration to long and scales it by seek progress in
     * thousandths.
     */
    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    /**
     * @return true if the media player is playing
     */
    boolean isPlaying();

    int getBufferPercentage(); 

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    void start();

    void pause();

}
