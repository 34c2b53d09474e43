/*
 * Handles player errors for VoicePlayer: it sets the state to STOP, resets the player and reports
 * onPlayError for the current item.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    final VoicePlayer voicePlayer;

    ErrorListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.voicePlayer.playerState = VoicePlayerState.STOP;
        new StringBuilder("onError : what:").append(what).append(" extra:").append(extra);
        mediaPlayer.reset();
        if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener.onPlayError(this.voicePlayer.playId, this.voicePlayer.autoPlay);
        }
        if (this.voicePlayer.handler != null) {
            this.voicePlayer.handler.removeCallbacks(this.voicePlayer.progressRunnable, Integer.valueOf(1000));
        }
        // Returning true marks the error as handled, so under the MediaPlayer listener contract
        // the completion listener is not invoked afterwards.
        return true;
    }
}
