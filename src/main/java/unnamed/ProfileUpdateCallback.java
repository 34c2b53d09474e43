/*
 * Final step of a profile update: it applies the task's single attribute and completes the task,
 * or fails the task when the fetch or the apply goes wrong.
 */
package unnamed;

final class ProfileUpdateCallback implements TalkServiceCallback {
    final UpdateProfileTask task;
    
    ProfileUpdateCallback(final UpdateProfileTask task) {
        this.task = task;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        // onCompleted sits inside the try, so an exception thrown by it or by applyAttributes goes
        // to onFailed instead of escaping the callback.
        try {
            final UpdateProfileTask task = this.task;
            final ProfileAttribute[] attributes = new ProfileAttribute[1];
            attributes[0] = this.task.attribute;
            task.applyAttributes(attributes);
            this.task.onCompleted();
        }
        catch (Throwable t) {
            this.task.onFailed(t);
        }
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        this.task.onFailed(t);
    }
}
