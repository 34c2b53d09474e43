/*
 * Supplies DbBackedCache's encrypt and decrypt by calling CipherUtils with the same fixed numeric
 * argument in both directions, so text written through one can be read back through the other.
 */
package unnamed;

import jp.quatenex.line.android.util.CipherUtils;

final class SettingsCache extends DbBackedCache {
	final DefaultSettingsStore owner;
	
    SettingsCache(DefaultSettingsStore owner, KeyValueDao dao) {
        super(dao);
        this.owner = owner;
    }
    
    @Override
    protected final String encrypt(String value) {
        return CipherUtils.encrypt(171049L, value);
    }
    
    @Override
    protected final String decrypt(String value) {
        return CipherUtils.decrypt(171049L, value);
    }

}
