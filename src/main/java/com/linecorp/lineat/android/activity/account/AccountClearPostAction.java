/*
 * A shared no-argument function that posts an AccountErrorEvent with a null error to the app event
 * bus through AccountEventPoster.post, then returns Kotlin's Unit.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class AccountClearPostAction extends Lambda implements Function0 {
    public static final AccountClearPostAction INSTANCE = new AccountClearPostAction();

    AccountClearPostAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        AccountEventPoster poster = AccountErrorEvent.poster;
        // The null error is what subscribers see from getError(), unlike AccountErrorPostAction,
        // which always supplies one.
        AccountEventPoster.post(null);
        return Unit.INSTANCE;
    }
}
