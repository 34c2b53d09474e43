package unnamed;

/**
 * One chunk of a streamed response body.
 */
public final class PacketBody {
    final byte[] data;

    public PacketBody(byte[] data) {
        this.data = data;
    }

    public int length() {
        return data == null ? 0 : data.length;
    }

    /**
     * Copies the body into buffer and returns the number of bytes copied.
     */
    public int read(byte[] buffer) {
        int n = Math.min(length(), buffer.length);
        if (n > 0) {
            System.arraycopy(data, 0, buffer, 0, n);
        }
        return n;
    }
}
