package com.linecorp.lineat.android.service.tune;

import unnamed.fqj;
import unnamed.frr;
import unnamed.fsy;
import unnamed.gkd;

final class ErrorHandler extends fsy implements frr {
    final gkd subject;

    /**
     * Errors from the chain go to the wrapped observer unchanged, and nothing else happens here.
     */
    @Override
    public final Object invoke(Object obj) {
        subject.a((Throwable) obj);
        return fqj.a;
    }

    ErrorHandler(gkd observer) {
        super(1);
        this.subject = observer;
    }
}
