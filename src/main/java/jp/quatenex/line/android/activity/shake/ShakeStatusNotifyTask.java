/*
 * Runnable that tells one observer the candidate phase is over; it reads the manager's
 * client-error flag when it runs, not when it is created.
 */
package jp.quatenex.line.android.activity.shake;

final class ShakeStatusNotifyTask implements Runnable {
    final ShakeSearchObserver observer;
    final ShakeSearchManager manager;

    ShakeStatusNotifyTask(ShakeSearchManager shakeSearchManager, ShakeSearchObserver shakeSearchObserver) {
        this.manager = shakeSearchManager;
        this.observer = shakeSearchObserver;
    }

    @Override
    public final void run() {
        try {
            // Anything the observer throws is caught here.
            this.observer.onCandidateSearchFinished(this.manager.candidateClientError.get());
        } catch (Throwable th) {
        }
    }
}
