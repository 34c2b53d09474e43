/*
 * Shared click handler for VideoControlView's play and mute buttons. It flips the matching state
 * through the view's setter and then tells the optional PlaybackStateListener the new value.
 * Clicks on any other view are ignored.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

final class VideoControlClickListener implements View.OnClickListener {

    final VideoControlView controlView;

    VideoControlClickListener(VideoControlView view) {
        controlView = view;
    }

    public final void onClick(View view) {
        if (view == controlView.playButton) {
            // The listener receives the field as read after the setter has run, not the value
            // computed before it.
            controlView.setIsPlaying(!controlView.playing);
            if (controlView.stateListener != null) {
                controlView.stateListener.onPlayingChanged(controlView.playing);
            }
        } else if (view == controlView.muteButton) {
            controlView.setIsMute(!controlView.muted);
            if (controlView.stateListener != null) {
                controlView.stateListener.onMuteChanged(controlView.muted);
            }
        }
    }
}
