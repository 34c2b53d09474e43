/*
 * Subtype of NetworkException that adds nothing beyond a serial version.
 */
package unnamed;

public class ConnectionException extends NetworkException {

    private static final long serialVersionUID = 1L;
}
