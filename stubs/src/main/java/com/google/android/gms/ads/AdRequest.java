// Stand-in for Google Mobile Ads' AdRequest: only the emulator test-device id is used.
package com.google.android.gms.ads;

public final class AdRequest {
    @Deprecated
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private AdRequest() {
    }
}
