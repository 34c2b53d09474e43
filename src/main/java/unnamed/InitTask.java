package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Creates the settings and the log file queue of an {@link AnalyticsManager}.
 */
final class InitTask implements Runnable {

	final AnalyticsManager manager;

	InitTask(AnalyticsManager manager) {
		this.manager = manager;
	}

	/**
	 * Runs once on the manager's executor. Both fields stay null until it finishes, and
	 * getSettings and getQueue wait for that.
	 */
	public final void run() {
		manager.settings = new AnalyticsSettings();
		manager.queue = new LogFileQueue(ApplicationHolder.getApplication(), "al");
	}
}
