/*
 * Forwards a throwable to the wrapped subscriber's onError; SubscribeMapper installs it as the
 * error callback of the wrapper it builds for each subscriber.
 */
package com.linecorp.lineat.android.service.tune;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import rx.Subscriber;

final class ErrorHandler extends Lambda implements Function1 {
    final Subscriber subject;

    @Override
    public final Object invoke(Object obj) {
        subject.onError((Throwable) obj);
        return Unit.INSTANCE;
    }

    ErrorHandler(Subscriber observer) {
        super(1);
        this.subject = observer;
    }
}
