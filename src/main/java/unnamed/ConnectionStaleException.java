package unnamed;

import java.io.IOException;

/** A pooled connection turned out to be closed; the download is tried once more. */
public class ConnectionStaleException extends IOException {
    private static final long serialVersionUID = 1L;

    public ConnectionStaleException(Throwable cause) {
        super(cause);
    }
}
