/*
 * Keeps a 16-byte key that ByteMixer derives once, from fixed constants, when the singleton is
 * first built. Separately, it derives bytes seeded from the device's ANDROID_ID setting.
 */
package unnamed;

import android.provider.Settings;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class DeviceKeyProvider
{
    static DeviceKeyProvider instance;
    final ByteMixer mixer;
    final int keyLength;
    final byte seedByte;
    final byte offsetByte;
    final byte mixByte;
    final long seed;
    byte[] key;
    
    static {
        DeviceKeyProvider.instance = null;
    }
    
    private DeviceKeyProvider() {
        this.mixer = new ByteMixer();
        this.keyLength = 16;
        this.seedByte = 83;
        this.offsetByte = -71;
        this.mixByte = -7;
        this.seed = 773141275L;
        this.key = null;
        // The key is computed only here, so every later getInstance call returns the same array.
        this.key = ByteMixer.mix(this.seedByte, this.seed);
    }
    
    public static DeviceKeyProvider getInstance() {
        if (DeviceKeyProvider.instance == null) {
            DeviceKeyProvider.instance = new DeviceKeyProvider();
        }
        return DeviceKeyProvider.instance;
    }
    
    /**
     * A missing ANDROID_ID becomes an empty string. The byte cast keeps only the low eight bits of
     * the string's hashCode as the mix seed, and n is passed through as the multiplier.
     */
    public static byte[] deriveAndroidIdBytes(final long n) {
        final String string = Settings.Secure.getString(ApplicationHolder.getApplication().getApplicationContext().getContentResolver(), "android_id");
        String s;
        if (string == null) {
            s = "";
        }
        else {
            s = string;
        }
        return ByteMixer.mix((byte)s.hashCode(), n);
    }
}
