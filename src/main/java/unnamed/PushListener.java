package unnamed;

/**
 * Receives the packets the server pushes over a session connection.
 */
public interface PushListener {
    void onPush(PushResponseCallback session, PushPacket packet);
}
