/*
 * Runnable posted by ShakeErrorListener that passes the captured error to the activity's showError
 * with the flag set to true.
 */
package jp.quatenex.line.android.activity.shake;

final class ShakeErrorPostTask implements Runnable {
    final ShakeErrorListener listener;
    final Throwable error;

    ShakeErrorPostTask(ShakeErrorListener shakeErrorListener, Throwable th) {
        this.listener = shakeErrorListener;
        this.error = th;
    }

    @Override
    public final void run() {
        this.listener.activity.showError(this.error, true);
    }
}
