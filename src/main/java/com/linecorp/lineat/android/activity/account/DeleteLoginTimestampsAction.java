/*
 * Function1 singleton that takes a list of mids and removes the SECOND_LOGIN_TIMESTAMP preference
 * stored under each one.
 */
package com.linecorp.lineat.android.activity.account;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.LineAtPreferenceKey;
import unnamed.LineAtServices;
import kotlin.Unit;

final class DeleteLoginTimestampsAction extends Lambda implements Function1 {
    public static final DeleteLoginTimestampsAction INSTANCE;

    static {
        INSTANCE = new DeleteLoginTimestampsAction();
    }

    DeleteLoginTimestampsAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        List<String> mids = (List) obj;
        // An empty list removes nothing.
        if (mids.isEmpty()) {
            ConstructorMarker constructorMarker = LogoutLineAppIntentService.marker;
            LogoutLineAppIntentService.getServiceName();
        } else {
            for (String deleteTimeStampForMid : mids) {
                // Each removal has its own try, so a failure for one mid is caught and the loop
                // moves on. For example, with mids ["m1", "m2"], an exception for "m1" still lets
                // "m2" be removed.
                try {
                    ConstructorMarker constructorMarker2 = LogoutLineAppIntentService.marker;
                    LogoutLineAppIntentService.getServiceName();
                    new StringBuilder("[deleteAccountsLoginTimeStamp] deletion for '").append(deleteTimeStampForMid).append("' starts.");
                    LineAtServices.getMaSettings().remove(deleteTimeStampForMid, LineAtPreferenceKey.SECOND_LOGIN_TIMESTAMP);
                    ConstructorMarker constructorMarker3 = LogoutLineAppIntentService.marker;
                    LogoutLineAppIntentService.getServiceName();
                    new StringBuilder("[deleteAccountsLoginTimeStamp] deletion for '").append(deleteTimeStampForMid).append("' finishes.");
                } catch (Exception e) {
                    ConstructorMarker constructorMarker4 = LogoutLineAppIntentService.marker;
                    LogoutLineAppIntentService.getServiceName();
                    new StringBuilder("[deleteAccountsLoginTimeStamp] deletion for '").append(deleteTimeStampForMid).append("' has failed.");
                }
            }
        }
        // Returns Unit whatever happened; no failure is reported to the caller.
        return Unit.INSTANCE;
    }
}
