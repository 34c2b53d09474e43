/*
 * Callbacks from VoicePlayer, each tagged with the playId and autoPlay of the session that
 * produced it, so the receiver can match it to the right item.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

public interface VoicePlayerListener {
    /**
     * fullPath is a local file ready to play, and duration is the attachment's audio length.
     */
    void onReadyToPlay(long playId, String url, boolean autoPlay, String fullPath, long duration);

    void onStopped(long playId, boolean autoPlay);

    void onProgress(String minutes, String seconds, long playId, boolean autoPlay);

    void onPlaybackStarted(long playId, boolean autoPlay);

    void onBuffering(long playId, boolean autoPlay);

    /**
     * VoicePlayer ignores the returned value.
     */
    boolean onPlayError(long playId, boolean autoPlay);

    void onError(Exception exception, long playId, boolean autoPlay);

    void onServerDisconnected(long playId, boolean autoPlay);

    void onPlaybackCompleted(long playId, boolean autoPlay);

    void onNotFound(long playId, boolean autoPlay);

    void onLoadFailed(long playId, boolean autoPlay);

    void onUnavailable(long playId, boolean autoPlay);
}
