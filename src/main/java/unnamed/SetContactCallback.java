/*
 * Last step of a contact update: it evicts the cached chat entry for the mid, applies the task's
 * setting mask to the fetched contact and completes the task.
 */
package unnamed;

final class SetContactCallback implements TalkServiceCallback {
    final String mid;
    final UpdateContactTask task;
    
    SetContactCallback(final UpdateContactTask task, final String mid) {
        this.task = task;
        this.mid = mid;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final RemoteContact contact2 = (RemoteContact) o;
        ChatCache.getInstance().evict(this.mid);
        // The setting's own value serves as the mask, so applySettings acts only on that setting's
        // bits.
        this.task.applyContactSettings(this.task.setting.getValue(), contact2);
        this.task.onCompleted();
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        // An invalid mid counts as success, as in applyOperation's handling of the same error; any
        // other failure fails the task.
        if (t instanceof ServiceException && ((ServiceException)t).errorCode == ServiceErrorCode.INVALID_MID) {
            this.task.onCompleted();
        }
        else {
            this.task.onFailed(t);
        }
    }
}
