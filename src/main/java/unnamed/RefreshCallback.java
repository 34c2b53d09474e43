package unnamed;

final class RefreshCallback implements ChannelResultCallback
{
    final ChannelTokenManager manager;
    final int retryCount;
    final ChannelResultCallback callback;
    
    RefreshCallback(final ChannelTokenManager manager, final int retryCount, final ChannelResultCallback callback) {
        this.manager = manager;
        this.retryCount = retryCount;
        this.callback = callback;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        // Must be cleared before retrying, or refreshTokens' compareAndSet would refuse the retry.
        this.manager.fetching.set(false);
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
    
    @Override
    public final void onError(final Throwable t) {
        this.manager.fetching.set(false);
        // Retries while retryCount is below 3, so a first call with 0 gets up to three more
        // attempts. After the last failure the callback receives the error.
        if (this.retryCount < 3) {
            this.manager.refreshTokens(this.retryCount + 1, this.callback);
        } else if (this.callback != null) {
            this.callback.onError(t);
        }
    }
}
