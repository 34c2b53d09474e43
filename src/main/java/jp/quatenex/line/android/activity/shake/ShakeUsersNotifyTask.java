/*
 * Runnable that delivers one set of newly confirmed users to one observer on the manager's
 * executor. It catches anything the observer throws, so the other deliveries and the executor
 * thread are not affected.
 */
package jp.quatenex.line.android.activity.shake;

import java.util.Set;

final class ShakeUsersNotifyTask implements Runnable {
    final ShakeSearchObserver observer;
    final Set users;
    final ShakeSearchManager manager;

    ShakeUsersNotifyTask(ShakeSearchManager shakeSearchManager, ShakeSearchObserver shakeSearchObserver, Set set) {
        this.manager = shakeSearchManager;
        this.observer = shakeSearchObserver;
        this.users = set;
    }

    @Override
    public final void run() {
        try {
            this.observer.onConfirmedUsers(this.users);
        } catch (Throwable th) {
        }
    }
}
