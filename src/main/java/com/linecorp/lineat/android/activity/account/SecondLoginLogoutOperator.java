/*
 * Rx operator that, for each downstream subscriber, calls onStart, wraps it and builds an upstream
 * subscriber from SecondLoginSuccessHandler and SecondLoginErrorHandler. The success handler runs
 * the logout with the held service and completes downstream itself, so no completion handler is
 * registered.
 */
package com.linecorp.lineat.android.activity.account;

import rx.Subscriber;
import unnamed.ObserverWrapper;
import kotlin.jvm.functions.Function1;
import rx.Observable.Operator;
import rx.observers.Subscribers;

final class SecondLoginLogoutOperator<R, T> implements Operator {
    /**
     * Passed to LogoutLineAppIntentService.logout by SecondLoginSuccessHandler.
     */
    final LogoutLineAppIntentService service;

    SecondLoginLogoutOperator(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Object call(Object obj) {
        Subscriber observer = (Subscriber) obj;
        observer.onStart();
        Subscriber wrapped = Subscribers.wrap(observer);
        ObserverWrapper builder = new ObserverWrapper<>();
        builder.onNext((Function1) new SecondLoginSuccessHandler(this, wrapped));
        builder.onError((Function1) new SecondLoginErrorHandler(this, wrapped));
        return (Subscriber) builder.build();
    }
}
