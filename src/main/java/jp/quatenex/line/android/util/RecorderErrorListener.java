/*
 * Recorder error callback that only logs the what and extra codes under the AudioRecorder tag; it
 * holds the recorder but takes no action on it and does not stop recording.
 */
package jp.quatenex.line.android.util;

import android.media.MediaRecorder;
import android.util.Log;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener
{
    final AudioRecorder recorder;

    RecorderErrorListener(final AudioRecorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public final void onError(final MediaRecorder mediaRecorder, final int what, final int extra)
    {
        Log.e("AudioRecorder", "Error: " + what + ", " + extra);
    }
}
