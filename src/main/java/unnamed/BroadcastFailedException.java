package unnamed;

/**
 * A broadcast the system refused to send.
 */
public class BroadcastFailedException extends RuntimeException {
    public BroadcastFailedException(Throwable cause) {
        super(cause);
    }
}
