/*
 * Unchecked base exception for the application; its four constructors pass message and cause
 * straight to RuntimeException without adding anything.
 */
package unnamed;

public class AppException extends RuntimeException {

    private static final long serialVersionUID = 5132279857966195981L;

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
