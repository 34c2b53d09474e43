package com.linecorp.lineat.android.db.realm.module.maintab.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.q;

/**
 * メイン画面のタブ一つのレコード情報
 */
@RealmClass
public class MainTabItemRecord extends RealmObject implements q {

    // ----------------
    // Instance fields
    // ----------------

    private String tabId;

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

    /**
     * Overloads sharing a letter touch different fields: a() returns tabId, while a(int) sets
     * tabOrder.
     */
    @Override
    public String a() {
        return this.tabId;
    }

    @Override
    public void a(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    /**
     * tabId is set only here. Unlike the other fields, it has no overriding setter.
     */
    public void setTabId(String id) {
        this.tabId = id;
    }

    @Override
    public void b(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void b(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public void c(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    @Override
    public void c(String tabIcon) {
        this.tabIcon = tabIcon;
    }

    @Override
    public String d() {
        return tabIcon;
    }

    @Override
    public void d(int revision) {
        this.revision = revision;
    }

    @Override
    public void d(String tabLabel) {
        this.tabLabel = tabLabel;
    }

    @Override
    public int e() {
        return tabType;
    }

    @Override
    public void e(String tabSubtitle) {
        this.tabSubtitle = tabSubtitle;
    }

    @Override
    public int f() {
        return badgeCount;
    }

    @Override
    public void f(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    @Override
    public String g() {
        return tabLabel;
    }

    @Override
    public void g(String tabExtra) {
        this.tabExtra = tabExtra;
    }

    /**
     * h() reads tabSubtitle, i() reads tabUrl, j() reads tabExtra, and k() reads revision.
     */
    @Override
    public String h() {
        return tabSubtitle;
    }

    @Override
    public String i() {
        return tabUrl;
    }

    @Override
    public String j() {
        return tabExtra;
    }

    @Override
    public int k() {
        return revision;
    }

    /**
     * o_() and p_() are the only readers of tabName and tabOrder.
     */
    @Override
    public String o_() {
        return tabName;
    }

    @Override
    public int p_() {
        return tabOrder;
    }
}
