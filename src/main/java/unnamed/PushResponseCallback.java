package unnamed;

/**
 * The session connection a packet was pushed on; acknowledgements go back over it. The app's
 * requests go through HttpClient, which keeps no session connection open, so there is nothing to
 * write an acknowledgement to.
 */
public class PushResponseCallback {

    public void sendResponse(PushAck ack) {
    }
}
