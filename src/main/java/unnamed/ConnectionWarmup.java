package unnamed;

/**
 * Period of the connection warm-up check, taken from PingSettings and re-read whenever those
 * settings change.
 */
public final class ConnectionWarmup {
    private static final ConnectionWarmup instance = new ConnectionWarmup();

    private volatile long warmupInterval = -1L;

    public static ConnectionWarmup getInstance() {
        return instance;
    }

    public long getWarmupInterval() {
        if (warmupInterval <= 0L) {
            warmupInterval = PingSettings.getConnectionWarmupPingInterval();
        }
        return warmupInterval;
    }

    public void reschedule() {
        warmupInterval = PingSettings.getConnectionWarmupPingInterval();
    }
}
