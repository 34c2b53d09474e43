/*
 * Persists one message box's id, name, revision and a required flag as a Realm object. The
 * constructor fills every field through its accessors, so a new record starts with known values
 * before anything else sets them. boxId is written through setBoxId and the other columns through
 * realmSet$ accessors.
 */
package com.linecorp.lineat.android.db.realm.module.messagebox.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.RealmSyncRequiredMessageBoxRealmProxyInterface;

@RealmClass
public class RealmSyncRequiredMessageBox extends RealmObject implements RealmSyncRequiredMessageBoxRealmProxyInterface {

    private String boxId;

    private String boxName;

    private int boxRevision;

    /**
     * Starts false from the constructor; the setter accepts any value.
     */
    private boolean required;

    /**
     * boxId starts as "" rather than null, while boxName stays null.
     */
    public RealmSyncRequiredMessageBox() {
        // setBoxId assigns the field directly; the other three initial values go through the
        // realmSet$ accessors.
        setBoxId("");
        realmSet$boxName(null);
        realmSet$boxRevision(0);
        realmSet$required(false);
    }

    @Override
    public String realmGet$boxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    @Override
    public String realmGet$boxName() {
        return boxName;
    }

    @Override
    public int realmGet$boxRevision() {
        return boxRevision;
    }

    @Override
    public boolean realmGet$required() {
        return required;
    }

    @Override
    public void realmSet$boxName(String boxName) {
        this.boxName = boxName;
    }

    @Override
    public void realmSet$boxRevision(int boxRevision) {
        this.boxRevision = boxRevision;
    }

    @Override
    public void realmSet$required(boolean required) {
        this.required = required;
    }
}
