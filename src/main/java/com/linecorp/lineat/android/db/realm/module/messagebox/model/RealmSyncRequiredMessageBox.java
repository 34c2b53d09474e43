package com.linecorp.lineat.android.db.realm.module.messagebox.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.az;

@RealmClass
public class RealmSyncRequiredMessageBox extends RealmObject implements az {

    private String boxId;

    private String boxName;

    private int boxRevision;

    private boolean required;

    /**
     * boxId starts as "" rather than null, while boxName stays null. a(0) sets boxRevision and
     * a(false) sets required, because the argument type picks the overload.
     */
    public RealmSyncRequiredMessageBox() {
        setBoxId("");
        b(null);
        a(0);
        a(false);
    }

    @Override
    public String a() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    @Override
    public String s_() {
        return boxName;
    }

    @Override
    public int t_() {
        return boxRevision;
    }

    /**
     * d() is the getter for required, which is set by a(boolean).
     */
    @Override
    public boolean d() {
        return required;
    }

    @Override
    public void b(String boxName) {
        this.boxName = boxName;
    }

    @Override
    public void a(int boxRevision) {
        this.boxRevision = boxRevision;
    }

    @Override
    public void a(boolean required) {
        this.required = required;
    }
}
