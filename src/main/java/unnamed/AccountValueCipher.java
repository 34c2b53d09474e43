/*
 * Converter for the encrypted account columns: encode encrypts and decode decrypts a String with
 * CipherUtils under one fixed numeric key, so the two must stay paired. Passing a value that is
 * not a String throws ClassCastException.
 */
package unnamed;

final class AccountValueCipher implements Converter    {
                
    @Override
    public final Object encode(Object value)    {
        return jp.quatenex.line.android.util.CipherUtils.encrypt(9109049L, (String) value);
    }
    
    @Override
    public final Object decode(Object value)    {
        return jp.quatenex.line.android.util.CipherUtils.decrypt(9109049L, (String) value);
    }         

}
