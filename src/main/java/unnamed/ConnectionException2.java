package unnamed;

/** No connection could be had for a request. */
public class ConnectionException2 extends Exception {
    public ConnectionException2(String message) {
        super(message);
    }
}
