package unnamed;

/** Holds the connection settings of the talk transport; created once at app start by init(). */
public final class ConnectionFactory {

    private static ConnectionFactory instance;

    private volatile int pingInterval;

    private ConnectionFactory() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new ConnectionFactory();
        }
    }

    public static synchronized ConnectionFactory getInstance() {
        init();
        return instance;
    }

    public final void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    /** HttpClient keeps no session or long-polling connection open, so there is none to offer. */
    public final ConnectionType getConnectionType(boolean longPollingAllowed, ServiceEndpoint endpoint) {
        return null;
    }
}
