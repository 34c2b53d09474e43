/*
 * Keeps the system audio service alongside an executor and a session slot guarded by a lock.
 * release clears the session under the lock, then shuts down and drops any executor.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.ScheduledExecutorService;

public final class AudioScheduler {
    private final Object lock = new Object();
    private boolean active = false;
    private final AudioManager audioManager;
    private ScheduledExecutorService executor;
    private AudioFocusManager session;
    
    public AudioScheduler(Context context) {
        audioManager = (android.media.AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final void release() {
        synchronized(lock) {
            session = null;
        }
        // The executor is shut down outside the lock, and the field is nulled so a second release
        // skips this step.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
