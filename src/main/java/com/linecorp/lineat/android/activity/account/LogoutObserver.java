/*
 * Final stage of the logout chain: it receives the last selected mid and runs performLogout
 * synchronously. It turns the outcome into either one emission plus completion or one error.
 */
package com.linecorp.lineat.android.activity.account;

import java.util.Optional;
import rx.Subscriber;

public final class LogoutObserver extends Subscriber {
    final Subscriber downstream;
    final LogoutTransformer parent;

    LogoutObserver(LogoutTransformer logoutTransformer, Subscriber subscriber) {
        this.parent = logoutTransformer;
        this.downstream = subscriber;
    }

    @Override
    public final void onNext(Object t) {
        Optional lastSelectedMid = (Optional) t;
        try {
            LogoutLineAppIntentService.performLogout(this.parent.service);
            // On success it emits an empty Optional and completes from here.
            this.downstream.onNext(Optional.empty());
            this.downstream.onCompleted();
        } catch (Throwable t2) {
            // The mid was read before performLogout cleared it, so putting it back leaves the
            // selection as it was when a step after the settings removal fails.
            LogoutLineAppIntentService.restoreLastSelectedMid(lastSelectedMid);
            this.downstream.onError(t2);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Upstream errors pass straight through without a restore, because performLogout has not
        // run and nothing was removed.
        this.downstream.onError(e);
    }

    /**
     * Upstream completion is ignored because onNext already completed the downstream; forwarding
     * it would complete the downstream a second time.
     */
    @Override
    public final void onCompleted() {
    }
}
