/*
 * Builds the ListenableTask that TaskCache stores and runs for a key.
 */
package unnamed;

public interface TaskFactory {
	ListenableTask createTask(Object o);
}
