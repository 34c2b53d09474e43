/*
 * Callback interface with a single no-argument notification, onIdle.
 */
package jp.quatenex.line.android.service.obs;

public interface IdleListener {
    void onIdle();
}
