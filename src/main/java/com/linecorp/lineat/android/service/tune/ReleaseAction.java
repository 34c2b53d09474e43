/*
 * Callback given to the unsubscribe hook in connect; invoking it calls release on the connection,
 * undoing the bind count increment connect made.
 */
package com.linecorp.lineat.android.service.tune;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReleaseAction extends Lambda implements Function1 {
    final TuneServiceConnection connection;

    @Override
    public final Object invoke(Object obj) {
        connection.release();
        return Unit.INSTANCE;
    }

    ReleaseAction(TuneServiceConnection instance) {
        super(1);
        this.connection = instance;
    }
}
