package unnamed;

/**
 * Receives a task's progress fraction whenever ListenableTask.notifyProgress passes its throttle.
 */
public interface ListenableTaskProgressListener {
	void onProgress(float f);
}
