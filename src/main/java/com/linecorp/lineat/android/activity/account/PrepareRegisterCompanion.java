package com.linecorp.lineat.android.activity.account;

/**
 * Stateless type of PrepareRegisterAccountActivity.Companion.
 */
public final class PrepareRegisterCompanion {
    private PrepareRegisterCompanion() {
    }

    // The byte parameter only distinguishes this constructor from the private one.
    public PrepareRegisterCompanion(byte marker) {
        this();
    }
}
