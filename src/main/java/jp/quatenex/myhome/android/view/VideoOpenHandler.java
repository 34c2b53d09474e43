/*
 * Runs on VideoOpenThread's looper and drives its MediaPlayer through message codes.
 * Initialization creates the player, counts it in SnapMovieView.instanceCount, installs the loop
 * listener, sets the volume, and loads and prepares the file, reporting failures to the callback
 * and stopping. After preparing, and for each attach-surface message, it tries to attach the
 * surface. When no surface is ready it sleeps 500 ms and requeues itself at the front, and a
 * timeout is reported after more than five retries. Stop releases the player, decrements the count
 * and quits the looper.
 */
package jp.quatenex.myhome.android.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;

final class VideoOpenHandler extends Handler {
    /**
     * VideoOpenThread.stopPlayback removes each of these codes from the queue before queueing
     * MSG_STOP.
     */
    public static final int MSG_INITIALIZE = 0;
    public static final int MSG_ATTACH_SURFACE = 1;
    public static final int MSG_START = 2;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_STOP = 4;
    public static final int MSG_MUTE = 5;
    public static final int MSG_UNMUTE = 6;
    final VideoOpenThread owner;

    VideoOpenHandler(VideoOpenThread thread) {
        this.owner = thread;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case MSG_STOP:
                // A player exists only if initialization ran, so the count is decremented only
                // then, matching the increment there.
                if (owner.player != null) {
                    owner.player.setSurface(null);
                    owner.player.release();
                    synchronized (SnapMovieView.class) {
                        SnapMovieView.instanceCount--;
                    }
                }
                // Quitting the looper lets VideoOpenThread.run return, and no further messages are
                // processed.
                Looper.myLooper().quit();
                return;
            case MSG_PAUSE:
                // Pause, start, mute and unmute use the player that initialization created.
                owner.player.pause();
                return;
            case MSG_START:
                owner.player.start();
                return;
            case MSG_INITIALIZE:
                owner.player = new MediaPlayer();
                // The class-level lock guards the count shared by every such thread.
                synchronized (SnapMovieView.class) {
                    SnapMovieView.instanceCount++;
                }

                // The listener receives the same player, file and flag array so it can reload the
                // file when playback completes.
                owner.completionListener.setup(owner.player, owner.videoFile, owner.completionFlags);
                owner.player.setOnCompletionListener(owner.completionListener);

                // Set mute if player shouldn't make sound
                if (owner.muted) {
                    owner.player.setVolume(0, 0);
                } else {
                    owner.player.setVolume(1, 1);        // set unmuted
                }

                FileInputStream in = null;
                owner.player.reset();
                owner.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    // SnapMovieView.lock serializes this file open with the reload in
                    // VideoLoopListener.
                    synchronized (SnapMovieView.lock) {
                        in = new FileInputStream(owner.videoFile);
                        owner.player.setDataSource(in.getFD(), 0, owner.videoFile.length());
                        in.close();
                    }
                } catch (Exception e) {
                    // On failure the stream is closed if it was opened, and the callback, if still
                    // set, receives onOpenError. stopPlayback then queues MSG_STOP to release the
                    // player and end the loop.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {}
                    }
                    synchronized (owner) {
                        if (owner.callback != null) {
                            owner.callback.onOpenError();
                        }
                    }
                    e.printStackTrace();
                    owner.stopPlayback();
                    return;
                }
                try {
                    // Prepare is synchronous and blocks this looper thread until the file is
                    // ready.
                    owner.player.prepare();
                } catch (Exception e) {
                    synchronized (owner) {
                        if (owner.callback != null) {
                            owner.callback.onOpenError();
                        }
                    }
                    e.printStackTrace();
                    owner.stopPlayback();
                    return;
                }
                // After a successful prepare, control falls through to the surface check below,
                // just as for MSG_ATTACH_SURFACE.
                break;
            case MSG_ATTACH_SURFACE:
                break;
            case MSG_MUTE:
                owner.player.setVolume(0, 0);
                return;
            case MSG_UNMUTE:
                owner.player.setVolume(1, 1);
                return;
            default:
                return;
        }

        // Wait until the surface is ready
        if (!owner.surfaceListener.attachSurface(owner.player)) {
            synchronized (owner) {
                if (!owner.stopped) {
                    // For example, the sixth failed attempt raises retryCount to 6 and reports
                    // onOpenTimeout, provided a callback is still set.
                    owner.retryCount++;
                    if (owner.retryCount > 5) {
                        synchronized (owner) {
                            if (owner.callback != null) {
                                owner.callback.onOpenTimeout();
                                return;
                            }
                        }
                    }
                    try {
                        // The sleep holds the thread object's lock, so stopPlayback and
                        // awaitHandler wait until it ends.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {}
                }
                if (!owner.stopped) {
                    // The retry goes to the front of the queue so it runs before other pending
                    // messages. It is skipped once stopPlayback has set stopped.
                    owner.handler.sendMessageAtFrontOfQueue(obtainMessage(MSG_ATTACH_SURFACE));
                }
            }
        }

    }
}
