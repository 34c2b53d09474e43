package unnamed;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Body of a request sent through HttpClient: a stream of known length or a byte array.
 */
public final class RequestBody {
    public final InputStream stream;
    public final long length;
    public final byte[] bytes;
    public TransferProgress progressCallback;
    ExecutorService executor;

    public RequestBody(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
        this.bytes = null;
    }

    public RequestBody(byte[] bytes) {
        this.stream = null;
        this.length = bytes == null ? 0 : bytes.length;
        this.bytes = bytes;
    }

    /** Executor the response callbacks run on. */
    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
