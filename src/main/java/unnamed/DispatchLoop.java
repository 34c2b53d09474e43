/*
 * Runs on the dispatcher's own thread and takes events one by one from the bounded queue, passing
 * each to dispatch.
 */
package unnamed;

final class DispatchLoop implements Runnable {
    final TrackingEventDispatcher dispatcher;

    DispatchLoop(final TrackingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // Thread.interrupted clears the flag. An interrupt that arrives during take leaves the
        // loop through the catch instead.
        while (!Thread.interrupted()) {
            Event event = null;
            try {
                event = (Event) dispatcher.eventQueue.take(); // blocking
            } catch (final InterruptedException e) {
                break;
            }

            dispatcher.dispatch(event);
        }
    }
}
