// Stand-in for the accessor interface that the Realm annotation processor generates for RealmMessageSyncStatus
// (realmGet$<field> / realmSet$<field>): only the accessors the model class implements.
package io.realm;

public interface RealmMessageSyncStatusRealmProxyInterface {
    int realmGet$syncFlags();

    void realmSet$syncFlags(int syncFlags);

    int realmGet$pendingCount();

    void realmSet$pendingCount(int pendingCount);
}
