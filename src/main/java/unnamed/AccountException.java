package unnamed;

/**
 * An account check that failed, with its code.
 */
public class AccountException extends Exception {
    private static final long serialVersionUID = 1L;

    public final AccountErrorCode errorCode;

    public AccountException(AccountErrorCode errorCode) {
        super("error=" + errorCode.name());
        this.errorCode = errorCode;
    }
}
