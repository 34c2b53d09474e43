package unnamed;

/**
 * The account asked for is not among the user's business accounts.
 */
public class AccountNotFoundException extends AccountException {
    private static final long serialVersionUID = 1L;

    public AccountNotFoundException() {
        super(AccountErrorCode.NOT_FOUND_LINE_AT_ACCOUNT);
    }
}
