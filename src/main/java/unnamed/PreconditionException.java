/*
 * Unchecked exception for failed preconditions; requireNonNull and checkState throw it with no
 * message, so the stack trace alone locates the failed check.
 */
package unnamed;

public final class PreconditionException extends RuntimeException {
    private static final long serialVersionUID = 3981783931694393096L;

    public PreconditionException() {
        super();
    }

    public PreconditionException(String detailMessage) {
        super(detailMessage);
    }

    public PreconditionException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Only null fails; empty strings or collections pass.
     */
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new PreconditionException();
        }
    }

    public static void checkState(boolean expression) {
        if (expression == false) {
            throw new PreconditionException();
        }
    }
}
