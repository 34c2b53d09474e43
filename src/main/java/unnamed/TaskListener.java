/*
 * Completion callback for a BackgroundTask, receiving its key and either an error or a result.
 */
package unnamed;

interface TaskListener {

	void onTaskCompleted(TaskKey taskKey, Exception error, Object result) ;

}
