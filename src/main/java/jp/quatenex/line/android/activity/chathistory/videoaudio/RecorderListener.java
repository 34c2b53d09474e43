package jp.quatenex.line.android.activity.chathistory.videoaudio;

/**
 * Callbacks from VoiceRecorder; every elapsed value is in milliseconds, measured from the start of
 * the recording.
 */
public interface RecorderListener {
    void onTick(long elapsed);

    void onAmplitude(int amplitude, int min, int max);

    void onRecordError(long elapsed);

    void onFileSizeLimit(long elapsed);

    void onDurationLimit(long elapsed);
}
