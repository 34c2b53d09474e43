/*
 * First step of a search, run on the manager's executor. It reuses the stored location when that
 * is under a minute old; otherwise it requests a new fix, or reports NO_NETWORK when no network is
 * connected or connecting.
 */
package jp.quatenex.line.android.activity.shake;

final class ShakeLocationTask implements Runnable {
    final ShakeSearchListener listener;
    final ShakeSearchManager manager;

    public ShakeLocationTask(ShakeSearchManager shakeSearchManager, ShakeSearchListener shakeSearchListener) {
        this.manager = shakeSearchManager;
        this.listener = shakeSearchListener;
    }

    @Override
    public final void run() {
        // Example: a fix taken 30 seconds ago goes straight to startSession, while a fix 60
        // seconds old, or no fix at all, needs a fresh request.
        if (this.manager.location == null || System.currentTimeMillis() - this.manager.locationTime >= 60000L) {
            if (!ShakeSearchManager.isNetworkAvailable()) {
                this.listener.onError(new ShakeException(ShakeErrorType.NO_NETWORK));
            } else {
                this.manager.locationManager.requestLocation(new ShakeOneShotLocationListener(this));
            }
        } else {
            this.manager.startSession(this.listener);
        }
    }
}
