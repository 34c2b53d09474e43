/*
 * Stateless holder whose public constructor ignores its byte argument.
 */
package com.linecorp.lineat.android.view;

public final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
        this();
    }
}
