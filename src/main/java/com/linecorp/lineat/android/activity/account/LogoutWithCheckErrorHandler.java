package com.linecorp.lineat.android.activity.account;

import unnamed.KotlinLambda;
import unnamed.Observer;
import unnamed.OneArgFunction;
import unnamed.Unit;

/**
 * Passes every error downstream unchanged; unlike LogoutErrorHandler, no error is turned into a
 * value.
 */
final class LogoutWithCheckErrorHandler extends KotlinLambda implements OneArgFunction {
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
