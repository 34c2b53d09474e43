/*
 * Tracks the connection to the transcoding service. While holding the lock on
 * VideoTranscoder.requestQueue, it publishes the binder interface on connect and clears it on
 * disconnect, so queued work is replayed or failed over as one step.
 */
package com.linecorp.multimedia.transcoding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class VideoTranscodingServiceConnectionListener implements ServiceConnection
{
    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        synchronized (VideoTranscoder.requestQueue) {
            VideoTranscoder.videoTranscodingServiceInterface = IVideoTranscodingService.Stub.asInterface(service);

            // Replay order is cancel-all, then queued requests, then individual cancels, so
            // cancels can act on requests just submitted.
            VideoTranscoder.runCancelAll(VideoTranscoder.videoTranscodingServiceInterface);
            VideoTranscoder.runRequests(VideoTranscoder.videoTranscodingServiceInterface);
            VideoTranscoder.runCancels(VideoTranscoder.videoTranscodingServiceInterface);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        synchronized (VideoTranscoder.requestQueue) {
            VideoTranscoder.videoTranscodingServiceInterface = null;

            VideoTranscoder.processDisconnected();
        }
    }
}
