// Stand-in for the accessor interface that the Realm annotation processor generates for RealmSyncRequiredMessageBox
// (realmGet$<field> / realmSet$<field>): only the accessors the model class implements.
package io.realm;

public interface RealmSyncRequiredMessageBoxRealmProxyInterface {
    String realmGet$boxId();

    String realmGet$boxName();

    int realmGet$boxRevision();

    boolean realmGet$required();

    void realmSet$boxName(String boxName);

    void realmSet$boxRevision(int boxRevision);

    void realmSet$required(boolean required);
}
