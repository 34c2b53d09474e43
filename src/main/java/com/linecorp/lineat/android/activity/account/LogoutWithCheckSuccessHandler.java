/*
 * Success handler for LogoutWithCheckOperator that ignores the upstream value, emits the result of
 * LogoutLineAppIntentService.getLastSelectedMid() downstream and then completes the downstream
 * observer at once.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class LogoutWithCheckSuccessHandler extends Lambda implements Function1 {
    final LogoutWithCheckOperator operator;
    final Observer observer;

    LogoutWithCheckSuccessHandler(LogoutWithCheckOperator logoutWithCheckOperator, Observer observer) {
        super(1);
        this.operator = logoutWithCheckOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        this.observer.onNext((Object) LogoutLineAppIntentService.getLastSelectedMid());
        this.observer.onCompleted();
        return Unit.INSTANCE;
    }
}
