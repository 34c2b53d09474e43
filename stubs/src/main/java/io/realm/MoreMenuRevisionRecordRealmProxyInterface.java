// Stand-in for the accessor interface that the Realm annotation processor generates for MoreMenuRevisionRecord
// (realmGet$<field> / realmSet$<field>): only the accessors the model class implements.
package io.realm;

public interface MoreMenuRevisionRecordRealmProxyInterface {
    String realmGet$menuId();

    long realmGet$revision();

    void realmSet$revision(long revision);
}
