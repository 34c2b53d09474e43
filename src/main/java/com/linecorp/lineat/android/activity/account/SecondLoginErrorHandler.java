package com.linecorp.lineat.android.activity.account;

import unnamed.KotlinLambda;
import unnamed.Observer;
import unnamed.OneArgFunction;
import unnamed.Unit;

/**
 * Passes upstream errors through unchanged, without calling onLogoutFailed, because no mid is
 * known here.
 */
final class SecondLoginErrorHandler extends KotlinLambda implements OneArgFunction {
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
