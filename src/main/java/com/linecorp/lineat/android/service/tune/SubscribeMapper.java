/*
 * Operator lifted onto the connect stream: for each downstream subscriber it calls onStart, then
 * returns a wrapper subscriber whose next callback forwards the service and completes, and whose
 * error callback forwards failures such as the timeout.
 */
package com.linecorp.lineat.android.service.tune;

import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Subscriber;
import unnamed.ObserverWrapper;

final class SubscribeMapper<R, T> implements Observable.Operator {
    public static final SubscribeMapper INSTANCE = new SubscribeMapper<>();

    @Override
    public final Object call(Object obj) {
        Subscriber observer = (Subscriber) obj;
        observer.onStart();
        ObserverWrapper observerWrapper = new ObserverWrapper<>();
        observerWrapper.onNext((Function1) new NextHandler(observer));
        observerWrapper.onError((Function1) new ErrorHandler(observer));
        return observerWrapper.build();
    }
}
