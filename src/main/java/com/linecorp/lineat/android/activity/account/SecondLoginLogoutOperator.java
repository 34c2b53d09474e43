package com.linecorp.lineat.android.activity.account;

import unnamed.Observer;
import unnamed.ObserverWrapper;
import unnamed.OneArgFunction;
import unnamed.Operator;
import unnamed.RxSchedulers;

/**
 * Runs the service logout for each incoming mid. A failing logout reaches the downstream observer
 * as an error, and the success handler does the completing.
 */
final class SecondLoginLogoutOperator<R, T> implements Operator {
    final LogoutLineAppIntentService service;

    SecondLoginLogoutOperator(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Object call(Object obj) {
        Observer observer = (Observer) obj;
        observer.onStart();
        Observer wrapped = RxSchedulers.wrap(observer);
        ObserverWrapper builder = new ObserverWrapper<>();
        builder.onNext((OneArgFunction) new SecondLoginSuccessHandler(this, wrapped));
        builder.onError((OneArgFunction) new SecondLoginErrorHandler(this, wrapped));
        return (Observer) builder.build();
    }
}
