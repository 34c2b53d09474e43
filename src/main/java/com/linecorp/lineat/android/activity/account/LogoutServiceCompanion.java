package com.linecorp.lineat.android.activity.account;

/**
 * Stateless type of LogoutLineAppIntentService.Companion.
 */
public final class LogoutServiceCompanion {
    private LogoutServiceCompanion() {
    }

    // The byte parameter only distinguishes this constructor from the private one.
    public LogoutServiceCompanion(byte marker) {
        this();
    }
}
