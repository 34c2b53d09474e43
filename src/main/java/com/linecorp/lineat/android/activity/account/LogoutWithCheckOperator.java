/*
 * Rx operator that, for each downstream subscriber, calls onStart, wraps it and returns an
 * upstream subscriber built with success and error handlers only. The success handler emits
 * LogoutLineAppIntentService.getLastSelectedMid() and completes downstream itself, so no
 * completion handler is registered here.
 */
package com.linecorp.lineat.android.activity.account;

import rx.Subscriber;
import unnamed.ObserverWrapper;
import kotlin.jvm.functions.Function1;
import rx.Observable.Operator;
import rx.observers.Subscribers;

final class LogoutWithCheckOperator<R, T> implements Operator {
    final LogoutLineAppIntentService service;

    LogoutWithCheckOperator(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Object call(Object obj) {
        Subscriber observer = (Subscriber) obj;
        observer.onStart();
        Subscriber wrapped = Subscribers.wrap(observer);
        ObserverWrapper builder = new ObserverWrapper<>();
        builder.onNext((Function1) new LogoutWithCheckSuccessHandler(this, wrapped));
        builder.onError((Function1) new LogoutWithCheckErrorHandler(this, wrapped));
        return (Subscriber) builder.build();
    }
}
