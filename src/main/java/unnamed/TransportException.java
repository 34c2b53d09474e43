package unnamed;

public class TransportException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final byte type;

    public TransportException() {
        this.type = 0;
    }

    public TransportException(String message, byte type) {
        super(message);
        this.type = type;
    }

    public TransportException(Throwable cause, byte type) {
        super(cause);
        this.type = type;
    }
}
