/*
 * Scheduled by CloseTask one second after it starts. It releases the connection's pending
 * RecoveryHold if no task has done so, clearing the field under the lock first.
 */
package unnamed;

final class ReleaseTask implements Runnable {
    final CloseTask closeTask;
    final GattConnection connection;

    ReleaseTask(final CloseTask closeTask, final GattConnection connection) {
        this.closeTask = closeTask;
        this.connection = connection;
    }
    
    @Override
    public final void run() {
        synchronized(connection.lock) {
            final RecoveryHold pending = connection.pending;
            if (pending != null) {
                connection.pending = null;
                pending.release();
            }
        }
    }
}
