/*
 * Callback for a voice message that is downloaded for immediate playback. A ready file is played
 * at once through VoicePlayer.playFile, a released file is deleted, and fetch errors reach the
 * listener as onLoadFailed.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import java.io.File;

import unnamed.MangoPlayerException;

final class FilePlayerCallback extends BasePlayerCallback {
    final VoicePlayer voicePlayer;

    FilePlayerCallback(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final void onProgress(long current, long total) {
    }

    @Override
    protected final void onFileReady(String path) {
        try {
            // playFile gets a null cookie here; if the player service is unavailable, the thrown
            // exception becomes an onLoadFailed report.
            this.voicePlayer.playFile(path, null);
        } catch (MangoPlayerException e) {
            // exception occured
            onFetchError();
        }
    }

    @Override
    protected final void onFileReleased(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    @Override
    protected final void onFetchError() {
        if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener.onLoadFailed(this.voicePlayer.playId, this.voicePlayer.autoPlay);
        }
    }
}
