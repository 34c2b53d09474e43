package unnamed;

import jp.quatenex.line.android.util.ObfuscationUtils;

final class EncryptedSettingsCache extends DbBackedCache {

    final AppSettingsImpl owner;

    EncryptedSettingsCache( AppSettingsImpl owner, KeyValueDao dao ) {
        super( dao );
        this.owner = owner;
    }

    /**
     * Must use the same key as decrypt; changing it leaves earlier stored values undecodable.
     */
    @Override
    protected final String encrypt( String value ) {
        return ObfuscationUtils.encrypt( 9475839347245L, value );
    }

    @Override
    protected final String decrypt( String value ) {
        return ObfuscationUtils.decrypt( 9475839347245L, value );
    }

}
