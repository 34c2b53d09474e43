/*
 * Middle stage of the logout chain: it ignores the CMS response value, emits the last selected mid
 * read at that moment, then completes.
 */
package com.linecorp.lineat.android.activity.account;

import rx.Subscriber;

public final class ResultObserver extends Subscriber {
    final Subscriber downstream;
    final ResultTransformer parent;

    ResultObserver(ResultTransformer resultTransformer, Subscriber subscriber) {
        this.parent = resultTransformer;
        this.downstream = subscriber;
    }

    @Override
    public final void onNext(Object t) {
        // The mid is read here, before LogoutObserver calls performLogout, which removes that
        // setting.
        this.downstream.onNext(LogoutLineAppIntentService.getLastSelectedMid());
        this.downstream.onCompleted();
    }

    @Override
    public final void onError(Throwable e) {
        this.downstream.onError(e);
    }

    /**
     * Ignored because onNext has already completed the downstream.
     */
    @Override
    public final void onCompleted() {
    }
}
