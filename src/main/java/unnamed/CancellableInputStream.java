package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stops a read with an IOException once its checker reports cancellation.
 */
public class CancellableInputStream extends FilterInputStream {
    private final CancelChecker checker;

    public CancellableInputStream(InputStream in, CancelChecker checker) {
        super(in);
        this.checker = checker;
    }

    private void check() throws IOException {
        if (checker != null && checker.isCancelled()) {
            throw new IOException("cancelled");
        }
    }

    @Override
    public int read() throws IOException {
        check();
        return super.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        check();
        return super.read(buffer, offset, count);
    }
}
