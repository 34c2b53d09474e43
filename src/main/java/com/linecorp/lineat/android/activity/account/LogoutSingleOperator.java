/*
 * Rx operator that adapts a logout stream: for each downstream subscriber it calls onStart, wraps
 * it with Subscribers.wrap, and returns an upstream subscriber that ObserverWrapper builds from
 * three handlers. LogoutSuccessHandler forwards values, LogoutErrorHandler may turn errors into
 * values, and LogoutCompletionForwarder handles completion.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.functions.Function0;
import rx.Subscriber;
import unnamed.ObserverWrapper;
import kotlin.jvm.functions.Function1;
import rx.Observable.Operator;
import rx.observers.Subscribers;

final class LogoutSingleOperator<R, T> implements Operator {
    /**
     * Read by LogoutErrorHandler through this operator to check isIgnoreError.
     */
    final LogoutLineAppIntentService service;

    LogoutSingleOperator(LogoutLineAppIntentService logoutLineAppIntentService) {
        this.service = logoutLineAppIntentService;
    }

    @Override
    public final Object call(Object obj) {
        Subscriber observer = (Subscriber) obj;
        observer.onStart();
        // All three handlers share this one wrapped subscriber, so they signal the same
        // downstream.
        Subscriber wrapped = Subscribers.wrap(observer);
        ObserverWrapper builder = new ObserverWrapper<>();
        builder.onNext((Function1) new LogoutSuccessHandler(this, wrapped));
        builder.onError((Function1) new LogoutErrorHandler(this, wrapped));
        builder.onCompleted((Function0) new LogoutCompletionForwarder(this, wrapped));
        return (Subscriber) builder.build();
    }
}
