/*
 * Holds one constant taken from the Google Mobile Ads AdRequest class.
 */
package unnamed;

@Deprecated
public final class AdIds {
    public static final String adUnitId = com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR;
}
