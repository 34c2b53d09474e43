/*
 * Flushes the log queue after waiting for manager initialization to finish.
 */
package unnamed;

final class SyncTask implements Runnable {
	public final void run() {
		AnalyticsManager.getInstance().getQueue().flush();
	}
}
