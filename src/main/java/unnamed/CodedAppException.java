package unnamed;

/**
 * an exception object which has a unique code id.
 */
public class CodedAppException extends AppException {

    private static final long serialVersionUID = 4229023735872887352L;

    /**
     * The constructor never sets this, so it stays 0 unless assigned afterwards.
     */
    public int code;

    public CodedAppException(String message) {
        super(message);
    }
}
