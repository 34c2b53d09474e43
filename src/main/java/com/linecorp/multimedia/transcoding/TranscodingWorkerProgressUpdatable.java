/*
 * Relays FFmpeg progress values to the remote callback of one job. The source and output paths are
 * kept alongside the callback, but only the callback is used when reporting.
 */
package com.linecorp.multimedia.transcoding;

import android.os.RemoteException;

import com.linecorp.multimedia.transcoding.ffmpeg.TranscodingProgressUpdatable;

class TranscodingWorkerProgressUpdatable implements TranscodingProgressUpdatable
{
    final String orgPath;
    final String outPath;
    final IVideoTranscodingServiceCallback callback;

    public TranscodingWorkerProgressUpdatable(String orgPath, String outPath, IVideoTranscodingServiceCallback callback)
    {
        this.orgPath = orgPath;
        this.outPath = outPath;
        this.callback = callback;
    }

    @Override
    public void updateProgress(int progress)
    {
        // With no callback, progress is silently dropped. A RemoteException is ignored so a failed
        // report does not stop transcoding.
        if (callback != null) {
            try {
                callback.onProgress(progress);
            } catch (RemoteException e) { }
        }
    }

}
