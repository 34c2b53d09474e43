/*
 * Pulls the remote source's new operations, queues them, starts a fetch, and then signals that
 * operations were received. It does nothing without a remote source.
 */
package unnamed;

import java.util.List;

final class RefreshTask implements Runnable {
    final OperationQueueManager owner;

    RefreshTask(OperationQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.remote != null) {
            List pendingOperations = this.owner.remote.pollOperations();
            this.owner.addPending(pendingOperations);
            this.owner.fetch();
            // When this call started the run, the remote fetch has already finished by this point.
            DataSyncScheduler.getInstance().notifyOperationsReceived();
        }
    }
}
