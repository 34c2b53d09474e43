/*
 * One-argument function that receives a list of account identifiers and clears the
 * SECOND_LOGIN_TIMESTAMP account setting for each through ServiceAccessor.accountSettings. An
 * empty list changes no settings. An exception while clearing one entry is caught, so the rest are
 * still processed and nothing reaches the caller; it returns Unit.
 */
package com.linecorp.lineat.android.activity.account;

import java.util.List;

import unnamed.AccountSetting;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.ServiceAccessor;
import unnamed.ServiceLocator;
import kotlin.Unit;

final class LogoutAccountsFunction extends Lambda implements Function1 {
    public static final LogoutAccountsFunction INSTANCE = new LogoutAccountsFunction();

    LogoutAccountsFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Throws ClassCastException if the argument is not a List, and NullPointerException if it
        // is null.
        List list = (List) obj;
        if (list.isEmpty()) {
            ConstructorMarker companion = LogoutLineAppIntentService.marker;
            LogoutLineAppIntentService.getServiceName();
        } else {
            // Each entry is cast to String by the loop header, outside the try, so a non-String
            // entry throws out of invoke.
            for (String str : (List<String>) list) {
                try {
                    ConstructorMarker companion = LogoutLineAppIntentService.marker;
                    LogoutLineAppIntentService.getServiceName();
                    ServiceAccessor accessor = ServiceLocator.accessor;
                    ServiceAccessor.accountSettings().clear(str, AccountSetting.SECOND_LOGIN_TIMESTAMP);
                    companion = LogoutLineAppIntentService.marker;
                    LogoutLineAppIntentService.getServiceName();
                } catch (Exception e) {
                    ConstructorMarker companion = LogoutLineAppIntentService.marker;
                    LogoutLineAppIntentService.getServiceName();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
