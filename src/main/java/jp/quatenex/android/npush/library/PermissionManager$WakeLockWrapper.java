package jp.quatenex.android.npush.library;

import android.content.Context;
import android.os.PowerManager;

import jp.quatenex.android.npush.common.Logger;

/**
 * A partial wake lock held for a given time, so the socket loop can finish what it has read.
 */
public class PermissionManager$WakeLockWrapper {

    private static PermissionManager$WakeLockWrapper instance;

    private final PowerManager.WakeLock wakeLock;

    private PermissionManager$WakeLockWrapper(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "npush:socket");
        wakeLock.setReferenceCounted(true);
    }

    public static synchronized PermissionManager$WakeLockWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionManager$WakeLockWrapper(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns false when the lock cannot be taken (no WAKE_LOCK permission). */
    public boolean acquire(long timeout) {
        try {
            wakeLock.acquire(timeout);
            return true;
        } catch (SecurityException e) {
            Logger.e(e);
            return false;
        }
    }
}
