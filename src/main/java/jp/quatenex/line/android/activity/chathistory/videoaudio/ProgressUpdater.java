/*
 * Self-rescheduling task that reports the remaining playback time to the listener as minute and
 * second strings once per second; it stops rescheduling itself as soon as the player is no longer
 * playing.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.text.format.DateUtils;

final class ProgressUpdater implements Runnable {
    final VoicePlayer voicePlayer;

    ProgressUpdater(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final void run() {
        if (this.voicePlayer.isPlaying()) {
            int position = this.voicePlayer.player.getCurrentPosition();
            // Example: a duration of 95000 and a position of 29600 leave 65400 ms, which formats
            // as "1" and "05".
            int remaining = this.voicePlayer.player.getDuration() - position;
            String minutes = VoicePlayer.formatMinutes(remaining);
            String seconds = VoicePlayer.formatSeconds(remaining);
            if (this.voicePlayer.listener != null) {
                this.voicePlayer.listener.onProgress(minutes, seconds,
                        this.voicePlayer.playId, this.voicePlayer.autoPlay);
            }
            this.voicePlayer.handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
        }
    }
}
