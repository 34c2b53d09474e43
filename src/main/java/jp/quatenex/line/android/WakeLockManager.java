/*
 * Creates one shared TimedWakeLock on demand, backed by a partial wake lock tagged with the
 * package name. It forwards static acquire and release calls to that instance.
 */
package jp.quatenex.line.android;

import android.content.Context;
import android.os.PowerManager;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.AppContext;

public class WakeLockManager {

	private static TimedWakeLock holder;

	private static final TimedWakeLock getHolder() {
		if (holder == null) {
			// Checks again under the class lock so that two threads racing past the first check
			// still build only one wake lock.
			synchronized (WakeLockManager.class) {
				if (holder == null) {
					Context context = ApplicationHolder.getApplication();
					PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					holder = new TimedWakeLock(powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName()));
				}
			}
		}
		return holder;
	}
	
	public static final void acquire(WakeLockReason reason, long timeout) {
		// Wake locks shorter than 30 seconds are skipped while the app state is active.
		if (timeout < 30000L) {
			// A timeout of 0 or less also falls under this check, so an untimed request made while
			// the app is active is skipped.
			if (AppContext.getInstance().getState().isActive()) {
				return;
			}
		}
		getHolder().acquire(reason, timeout);
	}

	public static final void release(WakeLockReason reason) {
		// An id of -1 releases the reason whatever its current timer id is.
		getHolder().release(reason, -1);
	}
}
