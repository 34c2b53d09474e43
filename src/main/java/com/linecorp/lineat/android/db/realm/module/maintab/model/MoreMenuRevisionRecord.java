/*
 * Persists a revision number for one menu entry, keyed by menuId, as a Realm object.
 */
package com.linecorp.lineat.android.db.realm.module.maintab.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.MoreMenuRevisionRecordRealmProxyInterface;

@RealmClass
public class MoreMenuRevisionRecord extends RealmObject implements MoreMenuRevisionRecordRealmProxyInterface {
    private String menuId;

    /**
     * A long here, while the tab record keeps an int revision.
     */
    private long revision;

    /**
     * Realm needs this no-argument constructor; menuId then starts null and revision 0.
     */
    public MoreMenuRevisionRecord() {
    }

    /**
     * Routes both values through the accessors rather than the fields, and stores them as given,
     * including a null menuId.
     */
    public MoreMenuRevisionRecord(String menuId, long revision) {
        setMenuId(menuId);
        realmSet$revision(revision);
    }

    @Override
    public String realmGet$menuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public long realmGet$revision() {
        return revision;
    }

    @Override
    public void realmSet$revision(long revision) {
        this.revision = revision;
    }
}
