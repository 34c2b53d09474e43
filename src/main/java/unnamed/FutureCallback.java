/*
 * Receives a finished task's input, its result and any failure it threw.
 */
package unnamed;

public interface FutureCallback {
	void onTaskFinished(Object obj, Object obj1, Throwable throwable);
}
