/*
 * Wraps a task's delegate call and retries it once after a token refresh. The constructor starts
 * the first call and registers itself as that call's callback. An expired-token outcome either
 * makes onResult schedule run on a shared cached pool, or makes getResult refresh inline. Either
 * path goes through refreshTokenIfNeeded, and once a refresh has produced an error or a second
 * future, later callers reuse that instead of refreshing again. setResult keeps only the first
 * outcome and passes it to the single callback.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class RetryingFuture implements Runnable, CmsResultCallback, CmsFuture {
	private static final ExecutorService EXECUTOR = ExecutorFactory.createCachedThreadPool();
	private final Task task;
	/**
	 * Future of the first call, made before any refresh.
	 */
	private CmsFuture future;
	/**
	 * Set when execute fails, and then reported to all later callers instead of retrying.
	 */
	private volatile CmsApiException tokenError;
	private volatile CmsFuture delegateFuture;
	/**
	 * Kept separate from the monitor used for refreshing, so storing or reading an outcome does
	 * not wait on a running refresh.
	 */
	private Object lock;
	private CmsResultCallback callback;
	private boolean notified;
	private Object result;
	private CmsApiException error;

	public RetryingFuture(final Task task) {
		this.lock = new Object();
		this.notified = false;
		this.task = task;
		this.future = (CmsFuture)task.getResult();
		this.future.setCallback(this);
	}

	@Override
	public final Object getResult() throws CmsApiException {
		Object result = null;
		CmsApiException ex = null;
		try {
			result = this.future.getResult();
		}
		catch (CmsApiException failure) {
			// Only SERVER_NEED_TO_REFRESH_CMS_TOKEN is retried. ApiFuture gives that type to body
			// status 401, while 403 and 412 map to SERVER_CMS_TOKEN_EXPIRED and are thrown as they
			// are.
			if (isTokenExpired(failure)) {
				try {
					result = this.handleTokenRefresh(failure);
				}
				catch (CmsApiException retryFailure) {
					ex = retryFailure;
				}
			}
			else {
				ex = failure;
			}
		}
		finally {
			// Runs even when an outcome was already stored; setResult then keeps the earlier one
			// and calls no callback.
			this.setResult(result, ex);
		}
		if (ex != null) {
			throw ex;
		}
		return result;
	}

	private Object handleTokenRefresh(final CmsApiException ex) throws CmsApiException {
		this.refreshTokenIfNeeded();
		if (this.tokenError != null) {
			throw this.tokenError;
		}
		if (this.delegateFuture != null) {
			return this.delegateFuture.getResult();
		}
		// Reached when the refresh left no second future. The original error is rewrapped with its
		// HTTP status.
		throw new CmsApiException(CmsErrorType.SERVER_NEED_TO_REFRESH_CMS_TOKEN, ex.httpStatusCode, ex);
	}

	@Override
	public final void setCallback(final CmsResultCallback callback) {
		Object result = null;
		CmsApiException error = null;
		boolean notified = false;
		synchronized (this.lock) {
			notified = this.notified;
			if (!notified) {
				this.callback = callback;
			}
			else {
				result = this.result;
				error = this.error;
			}
		}
		// A callback set after the outcome is known is called right here, on the caller's thread.
		if (notified && callback != null) {
			callback.onResult(result, error);
		}
	}

	@Override
	public final void onResult(final Object o, final CmsApiException ex) {
		if (!isTokenExpired(ex)) {
			this.setResult(o, ex);
		}
		else {
			// The refresh blocks, so it is moved off the thread that delivered the first result.
			EXECUTOR.execute(this);
		}
	}

	private void setResult(Object result, final CmsApiException error) {
		boolean notified = false;
		CmsResultCallback callback = null;
		synchronized (this.lock) {
			notified = this.notified;
			if (!notified) {
				this.notified = true;
				this.result = result;
				this.error = error;
				callback = this.callback;
			}
		}
		if (callback != null) {
			callback.onResult(result, error);
		}
	}

	@Override
	public final void run() {
		Object result = null;
		CmsApiException error = null;
		this.refreshTokenIfNeeded();
		if (this.tokenError != null) {
			this.setResult(null, this.tokenError);
		}
		else {
			try {
				result = this.delegateFuture.getResult();
			}
			catch (CmsApiException ex) {
				error = ex;
			}
			finally {
				this.setResult(result, error);
			}
		}
	}

	private void refreshTokenIfNeeded() {
		if (this.needsRefresh()) {
			synchronized (this) {
				// Rechecked under the monitor so concurrent callers do not run execute twice.
				if (this.needsRefresh()) {
					try {
						this.task.execute();
					}
					catch (CmsApiException tokenError) {
						this.tokenError = tokenError;
					}
					if (this.tokenError == null) {
						// Started only after execute succeeds, so the second call uses the token
						// execute stored.
						this.delegateFuture = (CmsFuture)this.task.getResult();
					}
				}
			}
		}
	}

	private boolean needsRefresh() {
		return this.delegateFuture == null && this.tokenError == null;
	}

	private static boolean isTokenExpired(final CmsApiException ex) {
		return ex != null && ex.errorType == CmsErrorType.SERVER_NEED_TO_REFRESH_CMS_TOKEN;
	}
}
