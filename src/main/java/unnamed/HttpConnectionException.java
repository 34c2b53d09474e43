package unnamed;

/**
 * The HTTP connection could not be made.
 */
public class HttpConnectionException extends Exception {

    private static final long serialVersionUID = 1L;
}
