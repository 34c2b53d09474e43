/*
 * Finishes the background RTS lookup that VoicePlayer.fetchAndPlay starts and turns its result
 * into the next step. A missing token or response is reported as onError. A ready response with a
 * URL replaces the download callback and starts a VideoFileDownloader on the player's executor. A
 * ready response without a URL marks the player IDLE and reports onUnavailable. Otherwise a 404
 * status becomes onNotFound and anything else becomes onPlayError.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import unnamed.StringUtils;

import jp.quatenex.line.android.model.ChatMessage;

final class PlaybackFetchTask extends UrlFetchTask {
    final VoicePlayer voicePlayer;
    final BasePlayerCallback callback;
    final ChatMessage model;

    PlaybackFetchTask(VoicePlayer voicePlayer, VideoServiceType serviceType,
            BasePlayerCallback callback,
            ChatMessage message) {
        super(serviceType);
        this.voicePlayer = voicePlayer;
        this.callback = callback;
        this.model = message;
    }

    @Override
    protected final void onPostExecute(Object resultObject) {
        FetchResult result = (FetchResult) resultObject;
        // This check comes first so that the later branches never see a null response.
        if ((StringUtils.isEmpty(result.filePath))
                || (result.response == null)) {
            if (this.voicePlayer.listener != null) {
                this.voicePlayer.listener.onError(result.error,
                        this.voicePlayer.playId, this.voicePlayer.autoPlay);
            }
        } else if ((!StringUtils.isEmpty(result.filePath))
                && (result.response.isReady())) {
            if (!StringUtils.isEmpty(result.response.getUrl())) {
                if (this.voicePlayer.callback != null) {
                    // Only one download callback is live at a time: the previous one is cancelled,
                    // which sets its flag and aborts its handle if one was attached.
                    this.voicePlayer.callback.cancel();
                    this.voicePlayer.callback = null;
                }
                this.voicePlayer.callback = this.callback;
                // The token carried in filePath and the RTS URL go to the downloader, which
                // reports through the newly installed callback.
                this.voicePlayer.downloadTask = new VideoFileDownloader(this.model.getChatId(),
                        this.model.getId(), result.filePath,
                        result.response.getUrl(), this.voicePlayer.callback);
                this.voicePlayer.executor.execute(this.voicePlayer.downloadTask);
            } else {
                this.voicePlayer.playerState = VoicePlayerState.IDLE;
                if (this.voicePlayer.listener != null) {
                    this.voicePlayer.listener.onUnavailable(this.voicePlayer.playId,
                            this.voicePlayer.autoPlay);
                }
            }
        } else if (result.response.getStatusCode() == 404) {
            if (this.voicePlayer.listener != null) {
                this.voicePlayer.listener.onNotFound(this.voicePlayer.playId,
                        this.voicePlayer.autoPlay);
            }
        } else if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener.onPlayError(this.voicePlayer.playId, this.voicePlayer.autoPlay);
        }

        super.onPostExecute(result);
    }
}
