package unnamed;

import android.util.Base64;

/**
 * Text form of encrypted bytes (Base64, one line).
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
