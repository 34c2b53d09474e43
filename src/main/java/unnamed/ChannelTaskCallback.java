/*
 * Follows a default-channel fetch with a second step. Errors go straight to the caller's callback.
 * On success, channels are synced when there is no callback, or loaded and forwarded as a list
 * when there is one.
 */
package unnamed;

final class ChannelTaskCallback implements ChannelResultCallback
{
    final ChannelTask task;
    final ChannelResultCallback callback;
    
    ChannelTaskCallback(final ChannelTask task, final ChannelResultCallback callback) {
        this.task = task;
        this.callback = callback;
    }
    
    @Override
    public final void onError(final Throwable t) {
        if (this.callback != null) {
            this.callback.onError(t);
        }
    }
    
    @Override
    public final void onSuccess(final Object o) {
        // An exception from the follow-up call reaches the callback's onError, and is swallowed
        // when there is no callback.
        try {
            final ChannelManager instance = ChannelManager.getInstance();
            if (this.callback == null) {
                ChatRecordRepository.getInstance().syncChannels();
            }
            else {
                ChatRecordRepository.getInstance().loadChannels(new ListForwardCallback(instance, this.callback));
            }
        }
        catch (Exception ex) {
            if (this.callback != null) {
                this.callback.onError(ex);
            }
        }
    }
}
