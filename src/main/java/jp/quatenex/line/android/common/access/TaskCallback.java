package jp.quatenex.line.android.common.access;

/**
 * Callback interface for the start, error and completion of a task.
 */
public interface TaskCallback {
	/**
	 * Called when the task is started.
	 */
	void onStart();
	/**
	 * Called when an error occurs.
	 * @param e The exception describing the error.
	 */
	void onError(Exception e);
	/**
	 * Called when the task is completed.
	 */
	void onComplete();
}
