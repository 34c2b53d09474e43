package jp.quatenex.android.npush.common;

public final class NPushIntent {

    /** Sent to NPushService: subscribe a target (extra "target") for the sending package (extra "app"). */
    public static final String REQUEST_SUBSCRIBE_INTENT = "jp.quatenex.android.npush.intent.REQUEST_SUBSCRIBE";
    public static final String REQUEST_UNSUBSCRIBE_INTENT = "jp.quatenex.android.npush.intent.REQUEST_UNSUBSCRIBE";
    public static final String REQUEST_KEEPALIVE_INTENT = "jp.quatenex.android.npush.intent.REQUEST_KEEPALIVE";
    /** Sent by the alarms of NPushNetworkController: connect again. */
    public static final String REQUEST_CONNECT_INTENT = "jp.quatenex.android.npush.intent.REQUEST_CONNECT";

    /** Broadcast to the subscribing package: extra "registration_id" carries its token. */
    public static final String REGISTRATION = "jp.quatenex.android.npush.intent.REGISTRATION";
    /** Broadcast to the subscribing package: extra "message" carries the pushed text. */
    public static final String RECEIVE = "jp.quatenex.android.npush.intent.RECEIVE";

    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_APP = "app";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";

    private NPushIntent() {
    }
}
