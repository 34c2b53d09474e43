/*
 * Wraps one partial wake lock from PowerManager for the scan controller; acquire and release both
 * check isHeld, so repeated calls neither stack up nor release too often.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

// package scope only
final class WakeLockHolder {
    private static final String wakeLockTag = ScanController.class.getName()
            + ".wake_lock";
    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public WakeLockHolder(Context context) {
        this.powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        this.wakeLock = this.powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
    }

    public final void acquire() {
        synchronized (this) {
            // Wake locks are reference counted by default, so without this check each extra
            // acquire would need its own matching release.
            if (!this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
        }
    }

    public final void release() {
        synchronized (this) {
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
    }
}
