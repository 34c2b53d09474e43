/*
 * Completion listener for a sync: success does nothing, and any error calls
 * PermanentTaskManager.enqueueFullSyncIfAbsent.
 */
package unnamed;

final class ErrorCallback implements CompletionListener {
	@Override
	public final void onComplete() {
	}

	@Override
	public final void onError(Throwable throwable) {
		PermanentTaskManager.getInstance();
		PermanentTaskManager.enqueueFullSyncIfAbsent();
	}
}
