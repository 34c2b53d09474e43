/*
 * Runnable that tells one observer the confirmation phase has ended and passes on the flag
 * computed by continueConfirmPolling. It catches anything the observer throws, so one observer's
 * failure does not affect the executor.
 */
package jp.quatenex.line.android.activity.shake;

final class ShakeLoadingNotifyTask implements Runnable {
    final boolean pollingExhausted;
    final ShakeSearchObserver observer;
    final ShakeSearchManager manager;

    ShakeLoadingNotifyTask(ShakeSearchManager shakeSearchManager, ShakeSearchObserver shakeSearchObserver, boolean pollingExhausted) {
        this.manager = shakeSearchManager;
        this.observer = shakeSearchObserver;
        this.pollingExhausted = pollingExhausted;
    }

    @Override
    public final void run() {
        try {
            this.observer.onConfirmationFinished(this.pollingExhausted);
        } catch (Throwable th) {
        }
    }
}
