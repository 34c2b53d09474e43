package unnamed;

/**
 * Frame header of a pushed packet.
 */
public class PushFrame {
    int requestId;

    public int getRequestId() {
        return requestId;
    }
}
