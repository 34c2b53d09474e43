/*
 * Decrypts bytes with AES under a raw key, either directly or from a string that ByteCodec decodes
 * first. Any failure from the cipher, including checked exceptions, escapes unwrapped through
 * sneakyThrow.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor
{
    public static byte[] decrypt(final byte[] array2, final byte[] array) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(array2, "AES");
            // The bare "AES" transformation leaves mode and padding to the provider default, so
            // input decrypts only if it was encrypted the same way, as AesEncryptor does.
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return cipher.doFinal(array);
        } catch (Throwable thrown) {
            // The throw keeps the compiler satisfied; sneakyThrow itself never returns.
            throw sneakyThrow(thrown);
        }
    }
    
    public static String decryptToString(final byte[] array, final String s) {
        final byte[] decrypt = decrypt(array, ByteCodec.decode(s));
        // Decodes with the platform default charset, the same one AesEncryptor.encryptToString
        // uses through getBytes().
        return new String(decrypt, 0, decrypt.length);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
