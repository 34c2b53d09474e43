package unnamed;

/**
 * Runs on resume. Before any pause, lastActivityTime is 0, so the first resume always marks a new
 * session.
 */
final class SessionTimeoutChecker implements Runnable {
    final AnalyticsTrackerImpl tracker;

    SessionTimeoutChecker( AnalyticsTrackerImpl tracker ) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        // start a new session after five minutes without activity
        if ( System.currentTimeMillis() - tracker.lastActivityTime > 300000L ) {
            tracker.markNewSession();
        }
    }
}
