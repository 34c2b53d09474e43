package unnamed;

/**
 * A failed messenger sign-in and its code.
 */
public class AuthException extends Exception {
    private static final long serialVersionUID = 1L;

    public final AuthErrorCode errorCode;

    public AuthException(AuthErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
