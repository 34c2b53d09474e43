package jp.quatenex.gallery.android.media;

public final class ParcelUtils {

    public static boolean toBoolean(byte value) {
        return value != 0;
    }

    public static byte toByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }
}
