/*
 * Reason codes sent as the reason field of the link status JSON, with OTHER set apart at 100.
 */
package jp.quatenex.line.android.channel.plugin.bluetoothultrasonic;

enum FailureReason {
    USER_REQUESTED(0),
    INVALID_ARGUMENT(1),
    TIMEOUT(2),
    DISMISSED(3),
    UNAUTHORIZED(4),
    UNSUPPORTED(5),
    POWERED_OFF(6),
    OTHER(100);

    private int code;

    private FailureReason(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
