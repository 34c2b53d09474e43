/*
 * Function1 singleton that ignores its argument and returns Unit; apart from that it only reads
 * the service name.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class LogoutCompleteAction extends Lambda implements Function1 {
    public static final LogoutCompleteAction INSTANCE;

    static {
        INSTANCE = new LogoutCompleteAction();
    }

    LogoutCompleteAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ConstructorMarker constructorMarker = LogoutLineAppIntentService.marker;
        LogoutLineAppIntentService.getServiceName();
        return Unit.INSTANCE;
    }
}
