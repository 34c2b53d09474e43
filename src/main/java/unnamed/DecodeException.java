package unnamed;

import java.io.IOException;

public class DecodeException extends IOException {
    private static final long serialVersionUID = 1L;

    public final int errorCode;

    public DecodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
