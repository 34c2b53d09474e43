/*
 * A shared one-argument function that converts a Throwable to a LineAtException with
 * LineAtException.fromThrowable, posts it as an AccountErrorEvent on the event bus and returns
 * Unit.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import unnamed.LineAtException;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class AccountErrorPostAction extends Lambda implements Function1 {
    public static final AccountErrorPostAction INSTANCE = new AccountErrorPostAction();

    AccountErrorPostAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Throwable th = (Throwable) obj;
        AccountEventPoster poster = AccountErrorEvent.poster;
        AccountEventPoster.post(LineAtException.fromThrowable(th));
        return Unit.INSTANCE;
    }
}
