/*
 * Stateless companion; the byte argument is ignored.
 */
package com.linecorp.lineat.android.activity;

/**
 * Companion
 */
public final class FromOtherAppCompanion {

    private FromOtherAppCompanion() {

    }

    public FromOtherAppCompanion(byte b) {
        this();
    }
}
