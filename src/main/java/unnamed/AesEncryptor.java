/*
 * Encrypts bytes with AES under a raw key. For strings, it encodes the ciphertext with ByteCodec
 * so AesDecryptor.decryptToString can reverse it; cipher failures propagate unchecked.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor
{
    public static byte[] encrypt(final byte[] array2, final byte[] array) {
        try {
            // The key length picks AES-128, 192 or 256; any other length makes init throw, and
            // sneakyThrow rethrows that unchanged.
            final SecretKeySpec spec = new SecretKeySpec(array2, "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            return cipher.doFinal(array);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public static String encryptToString(final byte[] array, final String s) {
        // getBytes() uses the platform default charset.
        return ByteCodec.encode(encrypt(array, s.getBytes()));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
