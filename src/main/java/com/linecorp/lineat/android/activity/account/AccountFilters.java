/*
 * Static helpers for Rx pipelines over drawer events: drawerEvents builds an Observable fed by
 * SubscribeAccountEventsFunction, and matches builds a predicate for Observable.filter that keeps
 * events whose account is among the given matchers.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.AccountMatcher;
import unnamed.DrawerEvent;
import rx.functions.Func1;
import rx.Observable;
import unnamed.Observables;
import kotlin.jvm.functions.Function1;

public final class AccountFilters {
    /**
     * Assigned by the private constructor while the class initializes, so it is null only before
     * that.
     */
    public static AccountFilters INSTANCE = null;

    // The constructor publishes the singleton instance.
    static {
        new AccountFilters();
    }

    private AccountFilters() {
        INSTANCE = this;
    }

    public static final Observable<DrawerEvent> drawerEvents() {
        return Observables.create((Function1) SubscribeAccountEventsFunction.INSTANCE);
    }

    public static final Func1<DrawerEvent, Boolean> matches(AccountMatcher... accountMatcherArr) {
        // AccountMatcherMapper stores the array as passed, so later changes to it change what the
        // predicate accepts.
        return (Func1) new AccountMatcherMapper<>(accountMatcherArr);
    }
}
