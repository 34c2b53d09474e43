/*
 * Empty marker class; the byte constructor only delegates to the private one, and
 * LogoutLineAppIntentService.marker holds an instance.
 */
package com.linecorp.lineat.android.activity.account;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }

    public ConstructorMarker(byte b) {
        this();
    }
}
