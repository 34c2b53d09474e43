package unnamed;

/**
 * The connection a streamed response arrives on; aborting stops further chunks.
 */
public class Connection {
    volatile boolean aborted;

    public org.jboss.netty.channel.Channel channel;

    /** index is the chunk that failed. */
    public void abort(int index) {
        aborted = true;
    }

    /** Open until it is disconnected or aborted. */
    public boolean isActive() {
        return !aborted;
    }

    public void disconnect() {
        aborted = true;
    }

    public void destroy() {
        aborted = true;
    }

    /** There is no session behind this connection to carry the request. */
    public void sendRequest(HttpClientRequest request) {
        request.onError(new NoConnectionException("no session connection."));
    }

    public void cancelLongPolling(LongPollingCallback callback) {
        if (callback != null) {
            callback.onResponse(null, null);
        }
    }
}
