package com.linecorp.lineat.android.service.tune;

import unnamed.fqj;
import unnamed.frr;
import unnamed.fsy;
import unnamed.gkd;

final class NextHandler extends fsy implements frr {
    final gkd subject;

    /**
     * Order matters: the service is handed on before r_ is called on the same observer.
     */
    @Override
    public final Object invoke(Object obj) {
        subject.a((ILineAtTuneService) obj);
        subject.r_();
        return fqj.a;
    }

    NextHandler(gkd observer) {
        super(1);
        this.subject = observer;
    }
}
