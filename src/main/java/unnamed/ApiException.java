package unnamed;

public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
