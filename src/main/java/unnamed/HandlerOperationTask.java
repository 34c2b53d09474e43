/*
 * Posted by HandlerOperationListener; runs on the Handler's thread and passes the stored item to
 * the listener's onOperation.
 */
package unnamed;

final class HandlerOperationTask implements Runnable {
    final HandlerOperationListener owner;
    private final BadgeItem operation;

    HandlerOperationTask(HandlerOperationListener owner, BadgeItem operation) {
        this.owner = owner;
        this.operation = operation;
    }

    @Override
    public final void run() {
        this.owner.onOperation(this.operation);
    }
}
