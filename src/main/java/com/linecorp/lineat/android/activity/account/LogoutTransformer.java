package com.linecorp.lineat.android.activity.account;

import unnamed.Operator;
import unnamed.SafeSubscribers;
import unnamed.Subscriber;

/**
 * Third operator. It runs performLogout for the mid received from upstream.
 */
final class LogoutTransformer<Downstream, Upstream> implements Operator {
    final LogoutLineAppIntentService service;

    LogoutTransformer(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Subscriber call(Subscriber child) {
        Subscriber safeSubscriber = SafeSubscribers.wrap(child);
        return (Subscriber) new LogoutObserver(this, safeSubscriber);
    }
}
