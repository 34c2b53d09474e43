/*
 * First step after a profile attribute update: on success it fetches the profile asynchronously
 * and hands the result to a ProfileUpdateCallback for the same task, and on failure the task
 * fails.
 */
package unnamed;

final class ProfileAttributeCallback implements TalkServiceCallback {
    final UpdateProfileTask task;
    
    ProfileAttributeCallback(final UpdateProfileTask task) {
        this.task = task;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final UpdateProfileTask task = this.task;
        final ProfileAttribute[] array = { null };
        array[0] = this.task.attribute;
        // The success payload is not read; only the fetch that follows matters.
        ChatRecordRepository.getInstance().fetchProfileAsync(new ProfileUpdateCallback(task));
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        this.task.onFailed(t);
    }
}
