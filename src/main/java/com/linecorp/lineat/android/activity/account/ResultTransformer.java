package com.linecorp.lineat.android.activity.account;

import unnamed.Operator;
import unnamed.SafeSubscribers;
import unnamed.Subscriber;

/**
 * Second operator. It replaces the login result with the stored last selected mid.
 */
final class ResultTransformer<Downstream, Upstream> implements Operator {
    final LogoutLineAppIntentService service;

    ResultTransformer(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Subscriber call(Subscriber child) {
        Subscriber safeSubscriber = SafeSubscribers.wrap(child);
        return (Subscriber) new ResultObserver(this, safeSubscriber);
    }
}
