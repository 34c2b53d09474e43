/*
 * Error handler for LogoutWithCheckOperator that forwards every upstream throwable unchanged to
 * the downstream onError; unlike LogoutErrorHandler it never turns an error into a value.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class LogoutWithCheckErrorHandler extends Lambda implements Function1 {
    final LogoutWithCheckOperator operator;
    final Observer observer;

    LogoutWithCheckErrorHandler(LogoutWithCheckOperator logoutWithCheckOperator, Observer observer) {
        super(1);
        this.operator = logoutWithCheckOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.observer.onError(th);
        return Unit.INSTANCE;
    }
}
