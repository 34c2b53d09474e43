/*
 * Waits for the owner's load latch on whatever thread runs it. It then clears isLoading and posts
 * ApplyResultTask to the owner's handler to update the UI.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.TimeUnit;

final class LatchTimeoutTask implements Runnable {
	final App2AppListFragment owner;

	LatchTimeoutTask(App2AppListFragment paramApp2AppListFragment) {
		this.owner = paramApp2AppListFragment;
	}

	@Override
	public final void run() {
		// wait for both load callbacks, but no longer than 20 seconds
		try {
			// The task continues after the timeout even if loads are still pending, so any field a
			// slow callback has not yet set is applied as it stands.
			this.owner.loadLatch.await(20L, TimeUnit.SECONDS);
		} catch (InterruptedException localInterruptedException) {
			if (DebugConfig.isDebugEnabled())
				Log.e("SettingsApp2appFragment", "", localInterruptedException);
		}
		this.owner.isLoading = false;
		this.owner.handler.post(new ApplyResultTask(this));
	}
}
