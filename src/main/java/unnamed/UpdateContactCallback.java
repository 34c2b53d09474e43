/*
 * Second step of a contact update: once the server accepts the change, it fetches the contact for
 * the task's mid and passes it to a SetContactCallback, and a failure fails the task.
 */
package unnamed;

final class UpdateContactCallback implements TalkServiceCallback {
    final UpdateContactTask task;
    
    UpdateContactCallback(final UpdateContactTask task) {
        this.task = task;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final UpdateContactTask task = this.task;
        final String mid = this.task.mid;
        ChatRecordRepository.getInstance().getContactAsync(mid, new SetContactCallback(task, mid));
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        this.task.onFailed(t);
    }
}
