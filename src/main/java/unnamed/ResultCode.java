package unnamed;

/**
 * How an HttpClient request ended: OK means a response arrived, whatever its status.
 */
public enum ResultCode {
    OK,
    CANCELED,
    NETWORK_ERROR
}
