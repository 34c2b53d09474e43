package com.linecorp.lineat.android.db.realm.module.maintab.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.t;

@RealmClass
public class MoreMenuRevisionRecord extends RealmObject implements t {
    private String menuId;

    private long revision;

    /**
     * This leaves menuId null and revision 0.
     */
    public MoreMenuRevisionRecord() {
    }

    /**
     * Here revision is a long, while MainTabItemRecord keeps an int revision.
     */
    public MoreMenuRevisionRecord(String menuId, long revision) {
        setMenuId(menuId);
        a(revision);
    }

    @Override
    public String a() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public long q_() {
        return revision;
    }

    @Override
    public void a(long revision) {
        this.revision = revision;
    }
}
