/*
 * RxJava 1 Operator that wraps each child subscriber with Subscribers.wrap and puts an
 * AccountTokenObserver in front of it; that observer reads ignoreError from the service held here.
 */
package com.linecorp.lineat.android.activity.account;

import rx.Observable.Operator;
import rx.observers.Subscribers;
import rx.Subscriber;

final class SafeObserverTransformer<Downstream, Upstream> implements Operator<Downstream, Upstream> {
    final LogoutLineAppIntentService service;

    SafeObserverTransformer(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Subscriber call(Subscriber child) {
        Subscriber safeSubscriber = Subscribers.wrap(child);
        return (Subscriber) new AccountTokenObserver(this, safeSubscriber);
    }
}
