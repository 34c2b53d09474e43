package unnamed;

/**
 * Acknowledges the pushed packet with the given request id.
 */
public class PushAck {
    final int requestId;

    public PushAck(int requestId) {
        this.requestId = requestId;
    }
}
