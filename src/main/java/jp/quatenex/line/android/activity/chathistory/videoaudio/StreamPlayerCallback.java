/*
 * Callback for startPlaybackWithUrl. It does not play: a downloaded file goes to the listener
 * through onReadyToPlay, together with the stored URL and the attachment's audio length, and
 * playback is left to the caller. Releases and fetch errors are ignored.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import jp.quatenex.line.android.model.ChatMessage;

final class StreamPlayerCallback extends BasePlayerCallback {
    final VoicePlayer voicePlayer;
    final ChatMessage model;

    StreamPlayerCallback(VoicePlayer voicePlayer, ChatMessage message) {
        this.voicePlayer = voicePlayer;
        this.model = message;
    }

    @Override
    public final void onProgress(long current, long total) {
    }

    @Override
    protected final void onFileReady(String path) {
        // The state returns to IDLE even when no listener is set.
        this.voicePlayer.playerState = VoicePlayerState.IDLE;
        if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener.onReadyToPlay(this.voicePlayer.playId,
                    this.voicePlayer.url, this.voicePlayer.autoPlay, path,
                    this.model.getAttachment().getAudioLength()
            );
        }
    }

    @Override
    protected final void onFileReleased(String path) {
    }

    @Override
    protected final void onFetchError() {
    }
}
