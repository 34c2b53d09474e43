/*
 * Empty holder with no members; the byte constructor only delegates to the private one.
 */
package com.linecorp.lineat.android.tips;

public final class TipsOverlayCompanion {

    private TipsOverlayCompanion() {
    }

    public TipsOverlayCompanion(byte marker) {
        this();
    }
}
