/*
 * Success handler for SecondLoginLogoutOperator: for each upstream string it calls
 * LogoutLineAppIntentService.logout with the operator's service, then emits null and completes the
 * downstream observer.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class SecondLoginSuccessHandler extends Lambda implements Function1 {
    final SecondLoginLogoutOperator operator;
    final Observer observer;

    SecondLoginSuccessHandler(SecondLoginLogoutOperator secondLoginLogoutOperator, Observer observer) {
        super(1);
        this.operator = secondLoginLogoutOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        try {
            LogoutLineAppIntentService.logout(this.operator.service);
            this.observer.onNext((Object) null);
            this.observer.onCompleted();
        } catch (Throwable th) {
            LogoutLineAppIntentService.onLogoutFailed(str);
            this.observer.onError(th);
        }
        return Unit.INSTANCE;
    }
}
