package unnamed;

/**
 * The gateway refused the request.
 */
public class DeniedException extends Exception {

    private static final long serialVersionUID = 1L;
}
