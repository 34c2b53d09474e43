/*
 * Runs once the player finishes asynchronous preparation. It notifies the listener that playback
 * started, schedules the first progress update one second later, and starts the player, seeking
 * first when a resume position is stored.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;
import android.text.format.DateUtils;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VoicePlayer voicePlayer;

    PreparedListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener.onPlaybackStarted(this.voicePlayer.playId, this.voicePlayer.autoPlay);
            // The progress loop is scheduled only when a listener exists to receive its reports.
            if (this.voicePlayer.handler != null) {
                this.voicePlayer.handler.postDelayed(this.voicePlayer.progressRunnable, DateUtils.SECOND_IN_MILLIS);
            }
        }
        // The player field is null after release, so it is checked before starting.
        if (this.voicePlayer.player != null) {
            this.voicePlayer.playerState = VoicePlayerState.PLAYING;
            if (this.voicePlayer.seekPosition > 0) {
                this.voicePlayer.player.seekTo(this.voicePlayer.seekPosition);
            }
            this.voicePlayer.player.start();
        }
    }
}
