package unnamed;

/**
 * One chunk of a streamed response body.
 */
public final class PacketBody {
    final byte[] data;

    public PacketBody(byte[] data) {
        this.data = data;
    }
}
