/*
 * Periodic task that reads AudioRecorder state to refresh its progress bar, volume bar width and
 * elapsed-time text, reposting itself every second until the maximum duration is reached.
 */
package jp.quatenex.line.android.util;

import android.text.format.DateUtils;

final class RecordProgressUpdater implements Runnable
{
    final AudioRecorder recorder;

    RecordProgressUpdater(final AudioRecorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public final void run()
    {
        final int duration = (int)(System.currentTimeMillis() - recorder.startTime);
        recorder.progressBar.setProgress(duration);
        // 録音時の音量に応じて幅を調整
        recorder.levelView.getLayoutParams().width = (int)((float)recorder.mediaRecorder.getMaxAmplitude() / 32768.0f * 100.0f);
        // Elapsed seconds are formatted into the shared timeBuilder; e.g. 75000 ms is 75 s, shown
        // as 01:15.
        recorder.timeView.setText(DateUtils.formatElapsedTime(recorder.timeBuilder, duration / 1000));
        // Once duration reaches maxDuration no further update is posted, so the display stops
        // changing.
        if (duration < recorder.maxDuration) {
            recorder.handler.postDelayed(this, 1000);
        }
    }
}
