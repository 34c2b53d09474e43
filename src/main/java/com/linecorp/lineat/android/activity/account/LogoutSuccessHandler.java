/*
 * onNext handler for LogoutSingleOperator that passes each upstream Void value, which is always
 * null, straight to the downstream observer; completion is left to the operator's separate
 * completion handler.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class LogoutSuccessHandler extends Lambda implements Function1 {
    final LogoutSingleOperator operator;
    final Observer observer;

    LogoutSuccessHandler(LogoutSingleOperator logoutSingleOperator, Observer observer) {
        super(1);
        this.operator = logoutSingleOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        Void voidR = (Void) obj;
        this.observer.onNext((Object) voidR);
        return Unit.INSTANCE;
    }
}
