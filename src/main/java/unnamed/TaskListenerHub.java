/*
 * A lazily created singleton whose static register hands a listener to SyncManager's start.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class TaskListenerHub {
	private final AtomicBoolean started = new AtomicBoolean(false);
	private static TaskListenerHub instance;

	private TaskListenerHub() {
	}

	public static final TaskListenerHub getInstance() {
		// Rechecks under the class lock so concurrent first callers end up with one instance.
		if (instance == null) {
			synchronized (TaskListenerHub.class) {
				if (instance == null) {
					instance = new TaskListenerHub();
				}
			}
		}

		return instance;
	}

	public static void register(CompletionListener listener) {
		SyncManager.getInstance().start(listener);
	}
}
