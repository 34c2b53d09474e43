package jp.quatenex.android.npush.network;

import java.util.concurrent.atomic.AtomicInteger;

/** Command numbers of the NPush socket protocol and the request counter. */
public final class NPushProtocol {

    public static final int CMD_LOOKUP_CONNECT = 3400;
    public static final int CMD_NPUSH_CONNECT = 3585;
    public static final int CMD_SESSION_KEY_EXCHANGE = 3595;
    public static final int CMD_USE_NEW_SESSION_KEY = 3566;
    public static final int CMD_SUBSCRIBE_ALL = 3587;
    public static final int CMD_UNSUBSCRIBE_ALL = 3588;
    public static final int CMD_CLIENT_HEALTH_CHECK = 2129;
    /** Sent by the server: parameter [cmdType, cmdId, targetId, serviceId, message]. */
    public static final int CMD_NOTI_PUSH_EVENT = 36356;
    public static final int CMD_NOTI_PUSH_EVENT_RESPONSE = 36357;

    private static final AtomicInteger transId = new AtomicInteger();

    private NPushProtocol() {
    }

    public static int getTransId() {
        return transId.incrementAndGet();
    }
}
