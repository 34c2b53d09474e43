/*
 * Reacts to the recorder reaching its configured limits. On either the file size limit or the
 * duration limit it stops the tick loop, measures the final elapsed time and reports it through
 * the matching listener method; other info codes are ignored.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaRecorder;
import android.os.Build;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final VoiceRecorder recorder;

    RecorderInfoListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                this.recorder.handler.removeCallbacks(this.recorder.ticker);
                if (this.recorder.listener != null) {
                    // Elapsed is recomputed only when a listener is present; otherwise it keeps
                    // the ticker's last value, which stop() later returns.
                    this.recorder.elapsed = (System.currentTimeMillis() - this.recorder.startTime);
                    this.recorder.listener.onFileSizeLimit(this.recorder.elapsed);
                }
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                this.recorder.handler.removeCallbacks(this.recorder.ticker);
                if (this.recorder.listener != null) {
                    this.recorder.elapsed = (System.currentTimeMillis() - this.recorder.startTime);
                    // Durations above 1800500 ms are clamped: 1800720 becomes 1800400, while
                    // 1800450 is reported unchanged.
                    if (this.recorder.elapsed > 1800500L)
                        this.recorder.elapsed = 1800400L;
                    this.recorder.listener.onDurationLimit(this.recorder.elapsed);
                }
                break;
            default:
                new StringBuilder("MEDIA_RECORDER_INFO_UNKNOWN : DEVICE : ").append(Build.MODEL);
                break;
        }
    }
}
