package unnamed;

/**
 * Why a messenger sign-in failed.
 */
public enum AuthErrorCode {
    /** The account or password was not accepted. */
    FAILED_WEB_LOGIN,
    /** The server could not be reached or answered badly. */
    NETWORK
}
