/*
 * Base class for work queued on a connection's handler. It holds the connection weakly, so a
 * queued task does not keep it alive. run resolves the connection and passes it to execute, or
 * logs and skips if it has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

abstract class GattTask implements Runnable {
    private final WeakReference ivRef;
    protected final GattLogger logger;
    
    public GattTask(final GattConnection connection) {
        ivRef  = new WeakReference(connection);
        // The logger is taken now so a message can still be logged after the connection is gone.
        logger = connection.getLogger();
    }
    
    @Override
    public void run() {
        final GattConnection connection = (GattConnection) ivRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "run", "no instance of outer class.");
            return;
        }
        
        execute(connection);
    }
    
    public abstract void execute(final GattConnection connection);
}
