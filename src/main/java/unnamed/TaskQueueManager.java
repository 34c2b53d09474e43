/*
 * Keeps one lazily created instance that owns two BackgroundTaskQueue objects, one at NORMAL and
 * one at USER_ACTION priority. It forwards enqueue and pending checks to the chosen queue by
 * TaskKey. Only the normal queue exposes cancel here.
 */
package unnamed;

public final class TaskQueueManager {

	private static TaskQueueManager INSTANCE;

	private BackgroundTaskQueue normalQueue;
	private BackgroundTaskQueue userActionQueue;

	private TaskQueueManager() {
		// Each queue is given this manager along with its priority.
		this.normalQueue = new BackgroundTaskQueue(this,
				TaskPriority.NORMAL);

		this.userActionQueue = new BackgroundTaskQueue(this,
				TaskPriority.USER_ACTION);
	}

	public static final TaskQueueManager getInstance() {
		// The instance is built on the first call and reused by every later call.
		if (INSTANCE == null) {
			INSTANCE = new TaskQueueManager();
		}

		return INSTANCE;
	}

	public final void enqueueNormal(TaskKey key, BackgroundTask backgroundTask,
			BackgroundTaskResultCallback callback) {
		normalQueue.enqueue(key, backgroundTask, callback);
	}

	public final boolean isNormalPending(TaskKey key) {
		return normalQueue.isPending(key);
	}

	public final boolean cancelNormal(TaskKey key) {
		return normalQueue.cancel(key);
	}

	public final void enqueueUserAction(TaskKey key, BackgroundTask backgroundTask,
			BackgroundTaskResultCallback callback) {
		userActionQueue.enqueue(key, backgroundTask, callback);
	}

	public final boolean isUserActionPending(TaskKey key) {
		return userActionQueue.isPending(key);
	}
}
