package unnamed;

/**
 * How requests reach the server: over a session connection, or by long polling.
 */
public enum ConnectionType {
    SESSION(false),
    LONG_POLLING(true);

    private final boolean longPolling;

    ConnectionType(boolean longPolling) {
        this.longPolling = longPolling;
    }

    public boolean isLongPolling() {
        return longPolling;
    }

    /** The compact-message count a connection of this type reports; none is kept here. */
    public int getCompactMessageCount() {
        return 0;
    }
}
