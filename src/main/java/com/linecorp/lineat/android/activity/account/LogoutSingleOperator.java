package com.linecorp.lineat.android.activity.account;

import unnamed.NoArgFunction;
import unnamed.Observer;
import unnamed.ObserverWrapper;
import unnamed.OneArgFunction;
import unnamed.Operator;
import unnamed.RxSchedulers;

/**
 * Forwards values, errors and completion downstream. The error handler may turn a failure into a
 * null value.
 */
final class LogoutSingleOperator<R, T> implements Operator {
    final LogoutLineAppIntentService service;

    LogoutSingleOperator(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Object call(Object obj) {
        Observer observer = (Observer) obj;
        // The downstream observer is started before it is wrapped and before any event can reach
        // it.
        observer.onStart();
        Observer wrapped = RxSchedulers.wrap(observer);
        ObserverWrapper builder = new ObserverWrapper<>();
        builder.onNext((OneArgFunction) new LogoutSuccessHandler(this, wrapped));
        builder.onError((OneArgFunction) new LogoutErrorHandler(this, wrapped));
        builder.onCompleted((NoArgFunction) new LogoutCompleteAction(this, wrapped));
        return (Observer) builder.build();
    }
}
