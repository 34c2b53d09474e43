/*
 * Recorder info callback that only logs the what and extra codes as a warning under the
 * AudioRecorder tag; it holds the recorder but does not act on it.
 */
package jp.quatenex.line.android.util;

import android.media.MediaRecorder;
import android.util.Log;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener
{
    final AudioRecorder recorder;

    RecorderInfoListener(final AudioRecorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public final void onInfo(final MediaRecorder mediaRecorder, final int what, final int extra)
    {
        Log.w("AudioRecorder", "Warning: " + what + ", " + extra);
    }
}
