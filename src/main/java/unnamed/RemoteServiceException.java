package unnamed;

/**
 * A failure reported by the account process's remote service.
 */
public class RemoteServiceException extends Exception {
    private static final long serialVersionUID = 1L;
}
