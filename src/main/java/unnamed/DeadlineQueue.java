/*
 * Treats each queued item as a DeadlineToken whose work waits until the token's deadline and then
 * runs execute3, unless the token was released in the meantime.
 */
package unnamed;

public abstract class DeadlineQueue extends ListTaskQueue {

    @Override
    protected final Object process(Object object) {
        return runWithDeadline((DeadlineToken) object);
    }

    protected abstract Object execute3(DeadlineToken deadlineToken);

    @Override
    protected void onDiscard(Object object) {
        // Releasing a cancelled item's token wakes its waiting process call early, which then
        // skips execute3 and returns null.
        releaseToken((DeadlineToken) object);
    }

    private Object runWithDeadline(final DeadlineToken token) {
        try {
            token.awaitDeadline();
            if (!token.isReleased()) {
                return execute3(token);
            }
        } catch (InterruptedException e) {
            // do nothing
        }
        return null;
    }

    protected void releaseToken(DeadlineToken token) {
        if (token != null) {
            token.release();
        }
    }

}
