package com.linecorp.lineat.android.activity.account;

/**
 * Holds no state, so every instance is interchangeable.
 */
public final class AccountActivityCompanion {
    private AccountActivityCompanion() {
    }

    // The byte parameter only distinguishes this constructor from the private one.
    public AccountActivityCompanion(byte marker) {
        this();
    }
}
