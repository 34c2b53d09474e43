/*
 * Handles MediaRecorder errors for VoiceRecorder: it stops the tick loop, reports the elapsed time
 * last measured by the ticker, then zeroes it so a later stop() returns 0.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaRecorder;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VoiceRecorder recorder;

    RecorderErrorListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        this.recorder.handler.removeCallbacks(this.recorder.ticker);
        if (this.recorder.listener != null) {
            this.recorder.listener.onRecordError(this.recorder.elapsed);
        }
        this.recorder.elapsed = 0L;
    }
}
