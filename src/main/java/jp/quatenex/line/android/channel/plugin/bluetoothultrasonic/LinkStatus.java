/*
 * Status codes sent as the status field of the link status JSON: START 0, STOP 1, FAIL 2.
 */
package jp.quatenex.line.android.channel.plugin.bluetoothultrasonic;

enum LinkStatus {
    START(0),
    STOP(1),
    FAIL(2);

    private int code;

    private LinkStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
