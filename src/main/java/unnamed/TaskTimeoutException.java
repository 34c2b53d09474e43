package unnamed;

/**
 * A task did not complete before its wait ended.
 */
public class TaskTimeoutException extends Exception {

    private static final long serialVersionUID = 1L;
}
