/*
 * Runnable that delivers one batch of candidate users and buddies to one observer on the manager's
 * executor. It catches anything the observer throws, so one observer's failure does not reach the
 * executor thread or the other deliveries.
 */
package jp.quatenex.line.android.activity.shake;

import java.util.List;

final class ShakeListNotifyTask implements Runnable {
    final List users;
    final List buddies;
    final ShakeSearchObserver observer;
    final ShakeSearchManager manager;

    ShakeListNotifyTask(ShakeSearchManager shakeSearchManager, ShakeSearchObserver shakeSearchObserver, List list, List list2) {
        this.manager = shakeSearchManager;
        this.observer = shakeSearchObserver;
        this.users = list;
        this.buddies = list2;
    }

    @Override
    public final void run() {
        try {
            this.observer.onCandidatesFound(this.users, this.buddies);
        } catch (Throwable th) {
        }
    }
}
