package com.linecorp.lineat.android.activity.account;

import unnamed.Observer;
import unnamed.ObserverWrapper;
import unnamed.OneArgFunction;
import unnamed.Operator;
import unnamed.RxSchedulers;

/**
 * Registers no completion handler, because the success handler completes the downstream itself
 * after the first value.
 */
final class LogoutWithCheckOperator<R, T> implements Operator {
    final LogoutLineAppIntentService service;

    LogoutWithCheckOperator(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Object call(Object obj) {
        Observer observer = (Observer) obj;
        observer.onStart();
        Observer wrapped = RxSchedulers.wrap(observer);
        ObserverWrapper builder = new ObserverWrapper<>();
        builder.onNext((OneArgFunction) new LogoutWithCheckSuccessHandler(this, wrapped));
        builder.onError((OneArgFunction) new LogoutWithCheckErrorHandler(this, wrapped));
        return (Observer) builder.build();
    }
}
