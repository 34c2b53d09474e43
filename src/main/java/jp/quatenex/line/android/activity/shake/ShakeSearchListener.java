/*
 * Receives the start of a search session and the errors raised by the location, session or
 * selection steps.
 */
package jp.quatenex.line.android.activity.shake;

public interface ShakeSearchListener {
    void onStarted();

    void onError(Throwable th);
}
