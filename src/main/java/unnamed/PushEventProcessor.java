package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the individual events the server pushes; each one says operations wait, so flush
 * starts fetching them.
 */
public final class PushEventProcessor {
    private static final PushEventProcessor instance = new PushEventProcessor();

    private final List events = new ArrayList();

    public static PushEventProcessor getInstance() {
        return instance;
    }

    public final synchronized void handleEvent(String event, Object source) {
        events.add(event);
    }

    public final void flush() {
        synchronized (this) {
            if (events.isEmpty()) {
                return;
            }
            events.clear();
        }
        OperationQueueManager.getInstance().tryFetch();
    }
}
