// Stand-in for the accessor interface that the Realm annotation processor generates for MainTabItemRecord
// (realmGet$<field> / realmSet$<field>): only the accessors the model class implements.
package io.realm;

public interface MainTabItemRecordRealmProxyInterface {
    String realmGet$tabId();

    void realmSet$tabOrder(int tabOrder);

    void realmSet$tabType(int tabType);

    void realmSet$tabName(String tabName);

    void realmSet$badgeCount(int badgeCount);

    void realmSet$tabIcon(String tabIcon);

    String realmGet$tabIcon();

    void realmSet$revision(int revision);

    void realmSet$tabLabel(String tabLabel);

    int realmGet$tabType();

    void realmSet$tabSubtitle(String tabSubtitle);

    int realmGet$badgeCount();

    void realmSet$tabUrl(String tabUrl);

    String realmGet$tabLabel();

    void realmSet$tabExtra(String tabExtra);

    String realmGet$tabSubtitle();

    String realmGet$tabUrl();

    String realmGet$tabExtra();

    int realmGet$revision();

    String realmGet$tabName();

    int realmGet$tabOrder();
}
