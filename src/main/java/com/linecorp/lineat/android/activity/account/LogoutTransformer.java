/*
 * RxJava 1 Operator that wraps each child subscriber with Subscribers.wrap and puts a
 * LogoutObserver in front of it; the observer reaches the service through this operator's field.
 */
package com.linecorp.lineat.android.activity.account;

import rx.Observable.Operator;
import rx.observers.Subscribers;
import rx.Subscriber;

final class LogoutTransformer<Downstream, Upstream> implements Operator<Downstream, Upstream> {
    final LogoutLineAppIntentService service;

    LogoutTransformer(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Subscriber call(Subscriber child) {
        Subscriber safeSubscriber = Subscribers.wrap(child);
        return (Subscriber) new LogoutObserver(this, safeSubscriber);
    }
}
