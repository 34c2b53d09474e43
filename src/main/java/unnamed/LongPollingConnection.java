package unnamed;

/**
 * Long-polling connection of one connection type to an endpoint. Requests go through HttpClient,
 * which holds no connection open, so this one is never active.
 */
public class LongPollingConnection extends Connection {
    final ConnectionType connectionType;
    final ServiceEndpoint endpoint;

    LongPollingConnection(ConnectionType connectionType, ServiceEndpoint endpoint) {
        this.connectionType = connectionType;
        this.endpoint = endpoint;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
