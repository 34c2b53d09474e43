package unnamed;

/**
 * A handler could not apply a talk operation; the batch is retried.
 */
public class OperationHandleException extends Exception {

    private static final long serialVersionUID = 1L;
}
