package com.linecorp.lineat.android.activity.account;

import unnamed.AccountMatcher;
import unnamed.DrawerEvent;
import unnamed.MapFunction;
import unnamed.Observable;
import unnamed.Observables;
import unnamed.OneArgFunction;

public final class AccountFilters {
    public static AccountFilters INSTANCE = null;

    // The constructor publishes the singleton instance.
    static {
        new AccountFilters();
    }

    private AccountFilters() {
        INSTANCE = this;
    }

    /**
     * Emits each drawer event posted on the default event bus while the subscription is active.
     */
    public static final Observable<DrawerEvent> drawerEvents() {
        return Observables.create((OneArgFunction) SubscribeAccountEventsFunction.INSTANCE);
    }

    /**
     * Maps each drawer event to true when its account is one of the given matchers.
     */
    public static final MapFunction<DrawerEvent, Boolean> matches(AccountMatcher... accountMatcherArr) {
        return (MapFunction) new AccountMatcherMapper<>(accountMatcherArr);
    }
}
