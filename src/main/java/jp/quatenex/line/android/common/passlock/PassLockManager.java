package jp.quatenex.line.android.common.passlock;

import android.app.Activity;

/**
 * Hooks of the passcode lock that screens call as they resume, stop and open other apps. This app
 * has no passcode setting and no passcode screen, so there is never a lock to show and the hooks
 * do nothing.
 */
public final class PassLockManager {

    private static final PassLockManager INSTANCE = new PassLockManager();

    private PassLockManager() {
    }

    public static PassLockManager getInstance() {
        return INSTANCE;
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityBackPressed(Activity activity) {
    }

    public void skipNextLock() {
    }

    public void notifyExternalActivityStarted() {
    }
}
