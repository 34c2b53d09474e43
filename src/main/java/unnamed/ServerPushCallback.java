/*
 * Receives server push packets and reads each packet's body into a byte array. For
 * individual-event pushes only, it passes the UTF-8 text to PushEventProcessor, flushes the
 * processor and acknowledges the frame's request id. Pushes with any other url, typing included,
 * are dropped without an ack.
 */
package unnamed;

import android.util.Log;

public final class ServerPushCallback implements PushListener
{
    private static String tag;
    static byte[] emptyBody;
    
    static {
        ServerPushCallback.tag = "TalkServerPushCallback";
        // A shared zero-length body is used when a packet has no body or reports length 0, so no
        // array is allocated for those packets.
        ServerPushCallback.emptyBody = new byte[0];
    }
    
    Runnable cancelNotificationTask;
    
    public ServerPushCallback() {
        this.cancelNotificationTask = new NotificationCanceller(this);
    }
    
    @Override
    public final void onPush(final PushResponseCallback pushResponseCallback, final PushPacket pushPacket) {
        byte[] body = ServerPushCallback.emptyBody;
        final PacketBody packetBody = pushPacket.getBody();
        if (packetBody != null) {
            final int length = packetBody.length();
            if (length > 0) {
                body = new byte[length];
                // The buffer is sized exactly to the reported length before the body is read into
                // it.
                packetBody.read(body);
            }
        }
        // Any exception drops the push after logging it. If handling throws, no ack is sent.
        try {
            final String s = (String) pushPacket.getHeaders().get("url");
            // The url comparison ignores case. A missing url header fails both tests, so that push
            // is dropped.
            if (!PushEventType.Typing.path.equalsIgnoreCase(s) && PushEventType.IndividualEvent.path.equalsIgnoreCase(s)) {
                final int requestId = pushPacket.getFrame().getRequestId();
                final String event = new String(body, "UTF-8");
                PushEventProcessor.getInstance().handleEvent(event, null);
                PushEventProcessor.getInstance().flush();
                if (pushResponseCallback != null) {
                    // The ack goes out only after the event has been handled and flushed; with no
                    // response callback nothing is sent.
                    pushResponseCallback.sendResponse(new PushAck(requestId));
                }
            }
        }
        catch (Exception ex) {
            Log.w(ServerPushCallback.tag, "Failed to handle push event", ex);
        }
    }
}
