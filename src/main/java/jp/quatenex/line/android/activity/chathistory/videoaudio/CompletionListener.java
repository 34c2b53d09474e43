/*
 * Handles the natural end of playback for VoicePlayer: it marks the state COMPLETE, stops the
 * player, tells the listener which item finished and halts the once-a-second progress updates.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer voicePlayer;

    CompletionListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.voicePlayer.playerState = VoicePlayerState.COMPLETE;
        mediaPlayer.stop();
        if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener.onPlaybackCompleted(this.voicePlayer.playId, this.voicePlayer.autoPlay);
        }
        // Removing progressRunnable keeps a queued ProgressUpdater run from reporting after the
        // end.
        if (this.voicePlayer.handler != null) {
            this.voicePlayer.handler.removeCallbacks(this.voicePlayer.progressRunnable);
        }
    }
}
