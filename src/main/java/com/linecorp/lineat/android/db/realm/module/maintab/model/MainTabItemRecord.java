/*
 * Persists one main-screen tab as a Realm object, holding its id, display texts, icon, URL, extra
 * data, order, type, badge count and revision. Realm reaches each column through the realmGet$ and
 * realmSet$ accessors of the proxy interface; on a managed object Realm's proxy overrides them to
 * read and write the database, and on an unmanaged one they use the plain fields. The no-argument
 * constructor that Realm needs sets nothing, so strings start null and ints start 0. The accessors
 * do no checking: any value, including null text or a negative badge count, is stored as given.
 */
package com.linecorp.lineat.android.db.realm.module.maintab.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.MainTabItemRecordRealmProxyInterface;

/**
 * メイン画面のタブ一つのレコード情報
 */
@RealmClass
public class MainTabItemRecord extends RealmObject implements MainTabItemRecordRealmProxyInterface {

    // ----------------
    // Instance fields
    // ----------------

    private String tabId;

    /**
     * Here tabId is read through realmGet$tabId and written only through setTabId, which assigns
     * the field directly.
     */
    private String tabName;

    private int tabOrder;

    private String tabIcon;

    private int tabType;

    private int badgeCount;

    private String tabLabel;

    private String tabSubtitle;

    private String tabUrl;

    private String tabExtra;

    private int revision;

    // ----------------
    // Instance methods
    // ----------------

    public MainTabItemRecord() {
    }

    @Override
    public String realmGet$tabId() {
        return this.tabId;
    }

    @Override
    public void realmSet$tabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    public void setTabId(String id) {
        this.tabId = id;
    }

    @Override
    public void realmSet$tabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void realmSet$tabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public void realmSet$badgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    @Override
    public void realmSet$tabIcon(String tabIcon) {
        this.tabIcon = tabIcon;
    }

    @Override
    public String realmGet$tabIcon() {
        return tabIcon;
    }

    @Override
    public void realmSet$revision(int revision) {
        this.revision = revision;
    }

    @Override
    public void realmSet$tabLabel(String tabLabel) {
        this.tabLabel = tabLabel;
    }

    @Override
    public int realmGet$tabType() {
        return tabType;
    }

    @Override
    public void realmSet$tabSubtitle(String tabSubtitle) {
        this.tabSubtitle = tabSubtitle;
    }

    @Override
    public int realmGet$badgeCount() {
        return badgeCount;
    }

    @Override
    public void realmSet$tabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    @Override
    public String realmGet$tabLabel() {
        return tabLabel;
    }

    @Override
    public void realmSet$tabExtra(String tabExtra) {
        this.tabExtra = tabExtra;
    }

    @Override
    public String realmGet$tabSubtitle() {
        return tabSubtitle;
    }

    @Override
    public String realmGet$tabUrl() {
        return tabUrl;
    }

    @Override
    public String realmGet$tabExtra() {
        return tabExtra;
    }

    @Override
    public int realmGet$revision() {
        return revision;
    }

    @Override
    public String realmGet$tabName() {
        return tabName;
    }

    @Override
    public int realmGet$tabOrder() {
        return tabOrder;
    }
}
