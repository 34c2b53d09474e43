/*
 * Rx predicate that answers true when a DrawerEvent's account is one of the held matchers, tested
 * with ArrayUtils.contains; AccountFilters.matches creates it.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.AccountMatcher;
import unnamed.ArrayUtils;
import unnamed.DrawerEvent;
import rx.functions.Func1;

final class AccountMatcherMapper<T, R> implements Func1 {
    final AccountMatcher[] matchers;

    AccountMatcherMapper(AccountMatcher[] accountMatcherArr) {
        this.matchers = accountMatcherArr;
    }

    @Override
    public final Object call(Object obj) {
        DrawerEvent drawerEvent = (DrawerEvent) obj;
        // The result is boxed as Boolean because call returns Object under the raw Func1 type.
        return Boolean.valueOf(ArrayUtils.contains((Object[]) this.matchers, drawerEvent.getAccount()));
    }
}
