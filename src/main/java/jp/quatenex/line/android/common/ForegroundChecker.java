/*
 * Runs a scheduled check for ForegroundMonitor. Once the user is no longer active, it clears
 * resumed and notifies the pause listeners, at most once per resumed state; while the user is
 * still active, it reschedules itself.
 */
package jp.quatenex.line.android.common;

final class ForegroundChecker
	implements Runnable
{
	final ForegroundMonitor monitor;

	ForegroundChecker(ForegroundMonitor monitor)
	{
		this.monitor = monitor;
	}

	public final void run() {
		if (this.monitor.checkScheduled.get()) {
			if (!ForegroundMonitor.isUserActive()) {
				if (this.monitor.resumed.compareAndSet(true, false)) {
					this.monitor.notifyPauseListeners();
					this.monitor.cancelCheck();
				}
			}
			else {
				// Still in use: check again later
				this.monitor.scheduleCheck(2000L);
			}
		}
	}
}
