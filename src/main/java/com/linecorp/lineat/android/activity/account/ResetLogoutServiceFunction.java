/*
 * A one-argument function that ignores its argument and returns Unit after calling
 * LogoutLineAppIntentService.getServiceName.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class ResetLogoutServiceFunction extends Lambda implements Function1 {
    public static final ResetLogoutServiceFunction INSTANCE = new ResetLogoutServiceFunction();

    ResetLogoutServiceFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ConstructorMarker companion = LogoutLineAppIntentService.marker;
        LogoutLineAppIntentService.getServiceName();
        return Unit.INSTANCE;
    }
}
