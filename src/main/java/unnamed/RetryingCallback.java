/*
 * Handles one contact request attempt. A returned event is announced against the main database,
 * and a failure asks the task to request again with the next attempt number.
 */
package unnamed;

final class RetryingCallback implements TalkServiceCallback {
    final int attempt;
    final String mid;
    final UnblockContactTask task;
    
    RetryingCallback(final UnblockContactTask task, final int attempt, final String mid) {
        this.task = task;
        this.attempt = attempt;
        this.mid = mid;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final ChannelEvent event = (ChannelEvent) o;
        // A null result is ignored and does not trigger a retry.
        if (event != null) {
            ChatNotifier.notifyEvent(DatabaseManager.getDatabase(DbType.MAIN), event.id, event.content);
        }
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        // retry at most twice
        if (this.attempt < 2) {
            // With a first attempt of 0, the calls run as attempts 0, 1 and 2, and a failure after
            // that ends silently.
            this.task.requestContact(this.mid, this.attempt + 1);
        }
    }
}
