/*
 * Receives buffering percentage updates from players set up in VoicePlayer.playFile and discards
 * them; the prepared, completion and error listeners drive playback state instead.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VoicePlayer voicePlayer;

    BufferingListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }
}
