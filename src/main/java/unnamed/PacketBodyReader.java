package unnamed;

public final class PacketBodyReader {
    private PacketBodyReader() {
    }

    public static byte[] readBytes(PacketBody body) {
        return body == null ? null : body.data;
    }
}
