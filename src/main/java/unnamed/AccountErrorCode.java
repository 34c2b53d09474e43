package unnamed;

/**
 * Codes the account process's stub returns for a failed account call (0 is success).
 */
public enum AccountErrorCode {
    NOT_FOUND_LINE_AT_ACCOUNT(1),
    NETWORK(2),
    SERVER_ERROR(3);

    public final int code;

    AccountErrorCode(int code) {
        this.code = code;
    }
}
