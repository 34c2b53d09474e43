package unnamed;

/** No connection could be had for a request. */
public class NoConnectionException extends Exception {
    public NoConnectionException(String message) {
        super(message);
    }
}
