/*
 * Empty holder class whose public constructor ignores its byte argument.
 */
package com.linecorp.lineat.android.service.tune;

public final class Companion {
    private Companion() { }

    public Companion(byte _unused) {
        this();
    }
}
