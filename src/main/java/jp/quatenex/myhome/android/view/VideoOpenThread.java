/*
 * Background thread with its own looper that owns one MediaPlayer for one video file, with the
 * work done by VideoOpenHandler. run creates the handler, queues initialization first, and wakes
 * any caller blocked in awaitHandler, who can then post control messages. stopPlayback drops the
 * callback and pending messages, and queues the stop message that releases the player and ends the
 * loop. The handler reads and writes these package-visible fields directly.
 */
package jp.quatenex.myhome.android.view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class VideoOpenThread extends Thread {

    final VideoSurfaceListener surfaceListener;

    final boolean muted;

    /**
     * Shared with VideoLoopListener, which sets index 0 to false when playback finishes without
     * looping.
     */
    final boolean[] completionFlags;

    /**
     * Set to null by stopPlayback, after which no error or timeout is reported. The handler reads
     * it under this object's lock.
     */
    VideoOpenCallback callback;

    MediaPlayer player;

    final File videoFile;

    final VideoLoopListener completionListener;

    /**
     * Counts failed surface attachments. Once it exceeds five, onOpenTimeout is reported.
     */
    int retryCount;

    /**
     * Set by stopPlayback only when a handler exists. Once it is set, the handler stops requeueing
     * surface retries.
     */
    boolean stopped;

    Handler handler;

    public VideoOpenThread(VideoSurfaceListener surfaceListener, boolean muted, boolean[] completionFlags, File videoFile, VideoLoopListener completionListener, VideoOpenCallback callback) {
        this.surfaceListener = surfaceListener;
        this.videoFile = videoFile;
        this.muted = muted;
        this.completionFlags = completionFlags;
        this.completionListener = completionListener;
        this.callback = callback;
        retryCount = 0;
        setName("Home-video-open");
    }

    /**
     * Blocks until run has created the handler, and returns at once if the handler already exists.
     * wait releases this object's lock, so run can enter its synchronized block and notify. An
     * interrupt ends the wait early, returning null if the handler still does not exist.
     */
    public final synchronized Handler awaitHandler() {
        if (handler == null) {
            try {
                wait();
            } catch (Exception e) {
            }
        }
        return handler;
    }

    public final synchronized void stopPlayback() {
        callback = null;
        // If run has not created the handler yet, nothing is queued and stopped stays false.
        if (handler != null) {
            // Clean up the handler queue to ensure clean exit.
            handler.removeMessages(VideoOpenHandler.MSG_INITIALIZE);
            handler.removeMessages(VideoOpenHandler.MSG_ATTACH_SURFACE);
            handler.removeMessages(VideoOpenHandler.MSG_START);
            handler.removeMessages(VideoOpenHandler.MSG_PAUSE);
            handler.removeMessages(VideoOpenHandler.MSG_STOP);
            handler.removeMessages(VideoOpenHandler.MSG_MUTE);
            handler.removeMessages(VideoOpenHandler.MSG_UNMUTE);

            handler.sendEmptyMessage(VideoOpenHandler.MSG_STOP); // This will make the message loop quit
            stopped = true;
        }
    }

    public final void run() {
        // The looper must be prepared before the handler is constructed, because the handler binds
        // to this thread's looper.
        Looper.prepare();
        synchronized (VideoOpenThread.this) {
            handler = new VideoOpenHandler(VideoOpenThread.this);
            // Putting initialization at the front guarantees it runs before any message a caller
            // posts after awaitHandler returns.
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(VideoOpenHandler.MSG_INITIALIZE));
            // We have a handler, wake up awaitHandler().
            // The message items will be processed only when we call Looper.loop() below, so it's perfectly safe.
            VideoOpenThread.this.notify();
        }
        Looper.loop();
    }
}
