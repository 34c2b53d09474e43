/*
 * Passes a service to the wrapped subscriber and completes it at once, so the stream ends right
 * after the first delivered service; SubscribeMapper installs it as the next callback.
 */
package com.linecorp.lineat.android.service.tune;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import rx.Subscriber;

final class NextHandler extends Lambda implements Function1 {
    final Subscriber subject;

    @Override
    public final Object invoke(Object obj) {
        subject.onNext((ILineAtTuneService) obj);
        subject.onCompleted();
        return Unit.INSTANCE;
    }

    NextHandler(Subscriber observer) {
        super(1);
        this.subject = observer;
    }
}
