/*
 * Checked IOException subtype with no state of its own, so any catch of IOException also catches
 * it.
 */
package unnamed;

import java.io.IOException;

public class ArchiveIoException extends IOException {

    private static final long serialVersionUID = 1L;

    public ArchiveIoException() {
        super();
    }

    public ArchiveIoException(String message) {
        super(message);
    }
}
