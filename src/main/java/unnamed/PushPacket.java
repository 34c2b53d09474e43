package unnamed;

import java.util.Map;

/**
 * A packet the server pushed: its frame, headers and body.
 */
public class PushPacket {
    PushFrame frame;
    Map headers;
    PacketBody body;

    public PushFrame getFrame() {
        return frame;
    }

    public Map getHeaders() {
        return headers;
    }

    public PacketBody getBody() {
        return body;
    }
}
