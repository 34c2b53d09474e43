package unnamed;

/**
 * The session connection of one connection type; the server pushes packets over it and
 * acknowledgements go back over it. Requests go through HttpClient, which keeps no session
 * connection open, so this one is never active and there is nothing to write an acknowledgement to.
 */
public class PushResponseCallback extends Connection {
    final ConnectionType connectionType;

    PushResponseCallback(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public void sendResponse(PushAck ack) {
    }

    public void sendPing() throws NoConnectionException {
    }

    public void shutdown() {
        disconnect();
    }
}
