/*
 * Runs as a pause listener and stamps the tracker's last activity time, which the resume check
 * compares against.
 */
package unnamed;

final class ActivityTimeUpdater implements Runnable {
    final AnalyticsTrackerImpl tracker;

    ActivityTimeUpdater( AnalyticsTrackerImpl tracker ) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        tracker.lastActivityTime = System.currentTimeMillis();
    }
}
