package unnamed;

/**
 * Streamed response of an HttpClient request: the headers first, then the body chunk by chunk.
 */
public interface ResponseStreamCallback {
    void onResponse(HttpClientResponse response);

    void onBodyData(PacketBody data, long totalLength, Connection connection, int index);
}
