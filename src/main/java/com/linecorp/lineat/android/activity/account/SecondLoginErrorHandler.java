/*
 * Error handler for SecondLoginLogoutOperator that forwards each upstream throwable unchanged to
 * the downstream onError, without calling onLogoutFailed, which in this package only
 * SecondLoginSuccessHandler calls.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class SecondLoginErrorHandler extends Lambda implements Function1 {
    final SecondLoginLogoutOperator operator;
    final Observer observer;

    SecondLoginErrorHandler(SecondLoginLogoutOperator secondLoginLogoutOperator, Observer observer) {
        super(1);
        this.operator = secondLoginLogoutOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.observer.onError(th);
        return Unit.INSTANCE;
    }
}
