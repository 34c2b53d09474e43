/*
 * Finishes a key in its BackgroundTaskQueue. Under the callbacks lock it passes a successful
 * result to each registered callback, ignoring exceptions a callback throws. It then removes the
 * key, so a later enqueue runs the task again. When the task failed, no callback is called.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * タスク状態の変更を受け取るタスクキューのリスナー．
 */
final class TaskQueueListener implements TaskListener {

	final BackgroundTaskQueue queue;

	/**
	 * コンストラクタ．
	 * @param queue タスクのキュー
	 */
	TaskQueueListener(BackgroundTaskQueue queue) {
		this.queue = queue;
	}

	@Override
	public final void onTaskCompleted(TaskKey taskKey, Exception error, Object result) {
		// Holding this lock keeps enqueue from adding a callback to a list that is about to be
		// dropped.
		synchronized (queue.callbacks) {
			List callbackList = (List) queue.callbacks.get(taskKey);
			for (Iterator localIterator = callbackList.iterator(); localIterator.hasNext();) {
				BackgroundTaskResultCallback cb = (BackgroundTaskResultCallback) localIterator.next();
				if (error == null) {
					try {
						cb.onResult(result);
					} catch (Exception ignore) {
					}
				}
			}
			queue.callbacks.remove(taskKey);
		}

		// Removed after the callbacks and outside the lock, so cancel can briefly still find a
		// finished task.
		queue.runningTasks.remove(taskKey);
	}
}
