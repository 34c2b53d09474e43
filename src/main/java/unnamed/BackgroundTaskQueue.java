/*
 * Runs background tasks one at a time on a single-thread executor and merges duplicate requests by
 * TaskKey. enqueue starts a task only when its key has no callback list yet. Later enqueues with
 * the same key only add their callback to that list. The shared TaskQueueListener then delivers
 * the result to every listed callback and removes the key from both maps, so the next enqueue
 * starts a fresh run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

final class BackgroundTaskQueue {

	/**
	 * Maps a key to its list of result callbacks. A key stays here from its first enqueue until
	 * completion, which is what isPending tests.
	 */
	final Map callbacks;
	/**
	 * Maps a key to the task instance started for it, so cancel can reach it.
	 */
	final Map runningTasks;
	final TaskPriority priority;
	private final ExecutorService executor;
	private final TaskQueueListener listener;
	final TaskQueueManager host;

	BackgroundTaskQueue(TaskQueueManager host, TaskPriority priority) {
		this.host = host;
		this.executor = jp.quatenex.line.android.util.ExecutorFactory.createSingleThreadExecutor();
		this.callbacks = new ConcurrentHashMap();
		this.runningTasks = new ConcurrentHashMap();
		this.listener = new TaskQueueListener(this);
		this.priority = priority;
	}

	public final boolean isPending(TaskKey taskKey) {
		return callbacks.containsKey(taskKey);
	}

	/**
	 * Returns true only while the key's task is still registered. Cancellation takes effect at the
	 * task's next throwIfCanceled check.
	 */
	public final boolean cancel(TaskKey taskKey) {
		boolean success = false;
		synchronized (runningTasks) {
			if (runningTasks.containsKey(taskKey)) {
				BackgroundTask task = (BackgroundTask) runningTasks.get(taskKey);
				task.cancel();
				success = true;
			}
		}
		
		return success;
	}
	
	/**
	 * 該当Taskを実行を登録する．
	 * @param taskKey TaskKey インスタンス
	 * @param task BackgroundTask インスタンス
	 * @param callback コールバック
	 */
	@SuppressWarnings("unchecked")
	public final void enqueue(TaskKey taskKey, BackgroundTask task, BackgroundTaskResultCallback callback) {
		synchronized (callbacks) {
			boolean shouldExecute = false;
			List callbackList = (List) callbacks.get(taskKey);

			// No list means no run is in flight for this key, so this call must start one.
			if (callbackList == null) {
				shouldExecute = true;
				callbackList = new ArrayList();
				callbacks.put(taskKey, callbackList);
			}
			if (callback != null) {
				callbackList.add(callback);
			}

			// 1 executor should not execute the same task multiple times in parallel
			if (shouldExecute) {
				runningTasks.put(taskKey, task);
				task.setListener(listener);
				task.setTaskKey(taskKey);
				executor.execute(task);
			}
		}
	}
}
