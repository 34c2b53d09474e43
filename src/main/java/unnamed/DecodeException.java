package unnamed;

public class DecodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public final int errorCode;

    public DecodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
