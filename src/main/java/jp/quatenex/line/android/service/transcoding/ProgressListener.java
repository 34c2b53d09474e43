/*
 * Adapts native progress updates to the Binder callback held by a TranscodeTask, forwarding each
 * value unchanged to onProgress.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.RemoteException;

import jp.quatenex.line.android.ffmpeg.jni.TranscodingProgressUpdatable;

final class ProgressListener implements TranscodingProgressUpdatable {
    final TranscodeTask task;

    ProgressListener(TranscodeTask task) {
        this.task = task;
    }

    @Override
    public final void updateProgress(int progress) {
        try {
            // A RemoteException, such as from a listener whose process has died, is swallowed so
            // it does not propagate into the native caller.
            task.callback.onProgress(progress);
        } catch (RemoteException e) {
            // nop
        }
    }
}
