// Stand-in for the accessor interface that the Realm annotation processor generates for KVSettingEntry
// (realmGet$<field> / realmSet$<field>): only the accessors the model class implements.
package io.realm;

public interface KVSettingEntryRealmProxyInterface {
    String realmGet$key();

    void realmSet$value(String value);

    String realmGet$value();
}
