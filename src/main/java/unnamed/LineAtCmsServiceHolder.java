/*
 * Lazily creates one process-wide LineAtCmsService, a LineAtCmsServiceImpl wrapped in
 * RetryingCmsService, and hands that same instance to every getService caller.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * LineAtCmsServiceのholderクラス。
 */
public final class LineAtCmsServiceHolder {

	@NonNull
	private static LineAtCmsServiceHolder instance = new LineAtCmsServiceHolder();

	@Nullable
	private volatile LineAtCmsService service;

	private LineAtCmsServiceHolder() {}

	@NonNull
	private LineAtCmsService getOrCreateService() {
		// Double-checked locking: the volatile field lets the unlocked first check see a fully
		// built object, and the locked second check stops two threads from creating two services.
		if (service == null) {
			synchronized (this) {
				if (service == null) {
					service = new RetryingCmsService(new LineAtCmsServiceImpl());
				}
			}
		}
		return service;
	}

	@NonNull
	public static final LineAtCmsService getService() {
		return instance.getOrCreateService();
	}
}
