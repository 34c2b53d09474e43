package unnamed;

/**
 * A value the code needs is absent; the message names it.
 */
public class MissingValueException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MissingValueException(String name) {
        super(name);
    }
}
