package com.linecorp.lineat.android.view.csform;

/**
 * Companion object of {@link CsFormWebViewClient}.
 */
public final class WebViewClientCompanion {
    private WebViewClientCompanion() {}

    /**
     * The marker byte is ignored. It only provides a public constructor beside the private one.
     */
    public WebViewClientCompanion(byte marker) {
        this();
    }
}
