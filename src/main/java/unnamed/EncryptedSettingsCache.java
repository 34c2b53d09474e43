/*
 * Encrypts and decrypts every stored value with CipherUtils under the same fixed numeric key.
 * Changing that key leaves values written earlier undecodable.
 */
package unnamed;

import jp.quatenex.line.android.util.CipherUtils;

final class EncryptedSettingsCache extends DbBackedCache {

    final AppSettingsImpl owner;

    EncryptedSettingsCache( AppSettingsImpl owner, KeyValueDao dao ) {
        super( dao );
        this.owner = owner;
    }

    @Override
    protected final String encrypt( String value ) {
        return CipherUtils.encrypt( 9475839347245L, value );
    }

    @Override
    protected final String decrypt( String value ) {
        return CipherUtils.decrypt( 9475839347245L, value );
    }

}
