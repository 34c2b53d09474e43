/*
 * Forwards transcoding progress percentages from the native transcoder to the task's callback; a
 * RemoteException from the callback is ignored, so a failed report does not reach the caller.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.RemoteException;

import jp.quatenex.line.android.ffmpeg.jni.TranscodingProgressUpdatable;

final class TranscodingProgressListener implements
        TranscodingProgressUpdatable {
    
    final TranscodeTask task;

    TranscodingProgressListener(TranscodeTask task) {
        this.task = task;
    }

    @Override
    public void updateProgress(int percentage) {
        try {
            task.callback.onProgress(percentage);
        } catch (RemoteException e) {
        }
    }

}
