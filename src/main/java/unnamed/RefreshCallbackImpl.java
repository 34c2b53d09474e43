/*
 * Turns a remote source's refresh notice into a RefreshTask on the manager's executor, off the
 * caller's thread.
 */
package unnamed;

final class RefreshCallbackImpl implements RemoteOperationRefreshCallback {
    final OperationQueueManager owner;

    RefreshCallbackImpl(OperationQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        this.owner.executor.execute(this.owner.refreshTask);
    }
}
