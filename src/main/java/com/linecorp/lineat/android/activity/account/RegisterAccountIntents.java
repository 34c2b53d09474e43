/*
 * Builds the intent that opens PrepareRegisterAccountActivity; the byte constructor only delegates
 * to the private one.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.content.Intent;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

public final class RegisterAccountIntents {
    private RegisterAccountIntents() {
    }

    public RegisterAccountIntents(byte b) {
        this();
    }

    public static Intent createIntent(Context context, boolean isAccountListEmpty) {
        // The tap event is tracked on every call, even if the intent is never started.
        AppContext.getEventTracker().track(TapAnalyticsEvent.ACCOUNTLIST_TAP_CREATELINEAT);
        Intent intent = new Intent(context, PrepareRegisterAccountActivity.class);
        // Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(536870912);
        // PrepareRegisterAccountActivity.createIntent always passes false here.
        intent.putExtra("isAccountListEmpty", isAccountListEmpty);
        return intent;
    }
}
