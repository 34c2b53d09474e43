package com.linecorp.lineat.android.service.tune;

import unnamed.frr;
import unnamed.gjx;
import unnamed.gkd;
import unnamed.gry;

/**
 * Wraps the downstream observer so that a received service goes to NextHandler and an error goes
 * to ErrorHandler, both delivering to that observer.
 */
final class SubscribeMapper<R, T> implements gjx {
    public static final SubscribeMapper INSTANCE = new SubscribeMapper<>();

    @Override
    public final Object a(Object obj) {
        gkd observer = (gkd) obj;
        observer.b();
        gry observerWrapper = new gry<>();
        observerWrapper.b((frr) new NextHandler(observer));
        observerWrapper.a((frr) new ErrorHandler(observer));
        return (gkd) observerWrapper.a();
    }
}
