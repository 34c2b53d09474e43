package com.linecorp.lineat.android.service.tune;

import unnamed.fqj;
import unnamed.frr;
import unnamed.fsy;

/**
 * Once the stream from connect finishes, this calls release to undo the one count that connect
 * added.
 */
final class ReleaseAction extends fsy implements frr {
    final TuneServiceConnection connection;

    @Override
    public final Object invoke(Object obj) {
        connection.release();
        return fqj.a;
    }

    ReleaseAction(TuneServiceConnection instance) {
        super(1);
        this.connection = instance;
    }
}
