package com.linecorp.lineat.android.view.csform;

/**
 * Companion object of {@link CsForm2WebView}.
 */
public final class Companion {
    private Companion() {}

    /**
     * The marker byte is ignored. It only provides a public constructor beside the private one.
     */
    public Companion(byte marker) {
        this();
    }
}
