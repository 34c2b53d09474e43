/*
 * VideoControlClickListener notifies this when the play or mute state is toggled.
 */
package jp.quatenex.myhome.android.view;

public interface PlaybackStateListener {

    void onPlayingChanged(boolean isPlaying);

    void onMuteChanged(boolean muting);
}
