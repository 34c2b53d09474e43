package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    private StreamCopier() {
    }

    /** Copies until the end of the input; a full device is reported as InsufficientSpaceException. */
    public static void copy(InputStream in, OutputStream out) throws IOException, InsufficientSpaceException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            try {
                out.write(buffer, 0, length);
            } catch (IOException e) {
                if (e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
                    throw new InsufficientSpaceException(e.getMessage());
                }
                throw e;
            }
        }
    }
}
