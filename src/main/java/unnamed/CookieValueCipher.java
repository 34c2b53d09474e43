/*
 * Converter for the at_cc_cookies ccc column that encrypts and decrypts a String with CipherUtils
 * under a fixed numeric key different from AccountValueCipher's.
 */
package unnamed;

final class CookieValueCipher implements Converter    {
                
    @Override
    public final Object encode(Object value)    {
        return jp.quatenex.line.android.util.CipherUtils.encrypt(58386537L, (String) value);
    }
    
    @Override
    public final Object decode(Object value)    {
        return jp.quatenex.line.android.util.CipherUtils.decrypt(58386537L, (String) value);
    }         
}
