package com.linecorp.lineat.android.activity.account;

import unnamed.Operator;
import unnamed.SafeSubscribers;
import unnamed.Subscriber;

/**
 * First operator in the logout chain. It wraps the child and maps login errors through
 * AccountTokenObserver.
 */
final class SafeObserverTransformer<Downstream, Upstream> implements Operator {
    final LogoutLineAppIntentService service;

    SafeObserverTransformer(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Subscriber call(Subscriber child) {
        Subscriber safeSubscriber = SafeSubscribers.wrap(child);
        return (Subscriber) new AccountTokenObserver(this, safeSubscriber);
    }
}
