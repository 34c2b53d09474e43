/*
 * Sits between Tracker and TrackingService. enqueue puts events in a bounded in-memory queue, and
 * a DispatchLoop on a single dedicated thread takes them and calls dispatch, which forwards each
 * one to the service. Repeated activity names are dropped until a resume or user-change event
 * clears the set of names already seen. stop interrupts that thread and waits up to one second for
 * it to end.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class TrackingEventDispatcher {
    static final String TAG = "TrackingService." + TrackingEventDispatcher.class.getSimpleName();

    private final TrackingService service;
    private final HashSet activeActivities;
    private final ExecutorService executor;

    final BlockingQueue eventQueue;

    public TrackingEventDispatcher(final TrackingService service) {
        if (service == null) {
            throw new NullPointerException("deliveryQueue");
        }

        this.service = service;
        eventQueue = new ArrayBlockingQueue(256);
        activeActivities = new HashSet();

        executor = Executors.newSingleThreadExecutor();
        executor.execute(new DispatchLoop(this));
    }

    public final void stop() {
        try {
            executor.shutdownNow();
            executor.awaitTermination(1000, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException e) {
        }
    }

    public final void enqueue(final Event event) {
        // offer does not block the caller. When all 256 slots are full it returns false, and the
        // event is discarded.
        eventQueue.offer(event);
    }

    /**
     * 이벤트를 전달합니다. 이미 전달된 액티비티 이벤트는 RESUME 또는 CHANGE_USER 이벤트가 오기 전까지
     * 다시 전달하지 않습니다.
     */
    protected final void dispatch(final Event event) {
        switch (event.type) {
            case ACTIVITY:
                final ActivityEvent activity = (ActivityEvent) event;
                // For example, two "home" activity events after one resume forward only the first.
                if (activeActivities.contains(activity.activity)) {
                    return;
                }
                activeActivities.add(activity.activity);
                break;
            case RESUME:
            case CHANGE_USER:
                activeActivities.clear();
                break;
            default:
                break;
        }

        service.enqueue(event);
    }
}
