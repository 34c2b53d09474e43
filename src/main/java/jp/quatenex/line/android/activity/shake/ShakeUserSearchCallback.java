/*
 * Result handler for opening a search session. On success it stops location updates, reports the
 * start, and passes the returned session id to the manager; on failure the error goes to the
 * listener if one is set.
 */
package jp.quatenex.line.android.activity.shake;

import unnamed.TalkServiceCallback;

final class ShakeUserSearchCallback implements TalkServiceCallback {
    final ShakeSearchListener listener;
    final ShakeSearchManager manager;

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        // The finally block makes sure candidate polling starts even if stopping location updates
        // or the listener throws.
        try {
            this.manager.locationManager.stop();
            if (this.listener != null) {
                this.listener.onStarted();
            }
        } finally {
            this.manager.onSessionStarted(str);
        }
    }

    ShakeUserSearchCallback(ShakeSearchManager shakeSearchManager, ShakeSearchListener shakeSearchListener) {
        this.manager = shakeSearchManager;
        this.listener = shakeSearchListener;
    }

    @Override
    public final void onFailure(Throwable th) {
        if (this.listener != null) {
            this.listener.onError(th);
        }
    }
}
