package com.linecorp.lineat.android.service.tune;

import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Subscriber;
import unnamed.gry;

/**
 * Wraps the downstream observer so that a received service goes to NextHandler and an error goes
 * to ErrorHandler, both delivering to that observer.
 */
final class SubscribeMapper<R, T> implements Observable.Operator {
    public static final SubscribeMapper INSTANCE = new SubscribeMapper<>();

    @Override
    public final Object call(Object obj) {
        Subscriber observer = (Subscriber) obj;
        observer.onStart();
        gry observerWrapper = new gry<>();
        observerWrapper.b((Function1) new NextHandler(observer));
        observerWrapper.a((Function1) new ErrorHandler(observer));
        return (Subscriber) observerWrapper.a();
    }
}
