/*
 * Converts contact key strings with AES, using one lazily derived key for both directions.
 * decryptOrDefault runs the value through AesEncryptor and decryptOrDefaultSecondary runs it
 * through AesDecryptor. Either one returns the caller's default when the conversion throws, and
 * returns input that StringUtils.isEmpty accepts unchanged. ContactQueries binds the first form
 * against stored contact_key values and reads stored values back with the second, so the two
 * directions must stay inverse.
 */
package unnamed;

public final class ContactKeyCipher
{
    private static byte[] key;
    private static final byte[] getCipherKey() {
        // The key is derived once from DeviceKeyProvider and then kept in the static field for
        // every later call in both directions.
        if (ContactKeyCipher.key == null) {
            DeviceKeyProvider.getInstance();
            ContactKeyCipher.key = DeviceKeyProvider.deriveAndroidIdBytes(32452843L);
        }
        return ContactKeyCipher.key;
    }
    
    public static String decryptOrDefault(final String str, final String def) {
        try {
            return decryptWithKey(str);
        }
        catch (Exception ignore) {
            return def;
        }
    }
    
    private static String decryptWithKey(final String str) {
        String encrypted = str;
        if (!StringUtils.isEmpty(str)) {
            try {
                encrypted = AesEncryptor.encryptToString(getCipherKey(), str);
            }
            catch (Exception nse) {
                // The exception is rethrown so that decryptOrDefault's catch can return the
                // caller's default.
                throw nse;
            }
        }
        return encrypted;
    }
    
    public static String decryptOrDefaultSecondary(final String str, final String def) {
        try {
            return decryptWithSecondaryKey(str);
        }
        catch (Exception ignore) {
            return def;
        }
    }
    
    private static String decryptWithSecondaryKey(final String str) {
        String encrypted;
        if (StringUtils.isEmpty(str)) {
            encrypted = str;
        }
        else {
            try {
                encrypted = AesDecryptor.decryptToString(getCipherKey(), str);
            }
            catch (Exception nse) {
                throw nse;
            }
        }
        return encrypted;
    }
}
