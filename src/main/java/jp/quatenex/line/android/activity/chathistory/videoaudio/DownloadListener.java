/*
 * Continues VoicePlayer.startPlayback after an OBS video token request. On success it starts a
 * VideoFileDownloader for the message on the player's single-thread executor. On failure it
 * reports a fetch error through the callback it was built with.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import unnamed.TalkServiceCallback;

import jp.quatenex.line.android.model.ChatMessage;

final class DownloadListener implements TalkServiceCallback {
    final VoicePlayer voicePlayer;
    final ChatMessage model;
    final BasePlayerCallback callback;

    DownloadListener(VoicePlayer voicePlayer, ChatMessage message, BasePlayerCallback callback) {
        this.voicePlayer = voicePlayer;
        this.model = message;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String str = (String) result;
        // The string from the token request goes in as the third argument, next to the
        // attachment's download token. The player's current callback, not this.callback, receives
        // the download events.
        this.voicePlayer.downloadTask = new VideoFileDownloader(this.model.getChatId(), this.model.getId(),
                str, this.model.getAttachment().getDownloadToken(), this.voicePlayer.callback);
        this.voicePlayer.executor.execute(this.voicePlayer.downloadTask);
    }

    @Override
    public final void onFailure(Throwable error) {
        // Both branches end in onFetchError, whatever the type of the failure; with a null
        // callback the failure is dropped without any report.
        if (this.callback != null) {
            if ((error instanceof Exception)) {
                this.callback.onFetchError();
                return;
            }
            new Exception(error);
            this.callback.onFetchError();
        }
    }
}
