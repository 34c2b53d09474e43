package com.linecorp.lineat.android.db.realm.module.messagebox.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.ap;

@RealmClass
public class RealmMessageSyncStatus extends RealmObject implements ap {
    private int syncFlags;

    private int pendingCount;

    /**
     * Both syncFlags and pendingCount start at 0. a() reads syncFlags and r_() reads pendingCount.
     */
    public RealmMessageSyncStatus() {
        a(0);
        b(0);
    }

    @Override
    public int a() {
        return syncFlags;
    }

    @Override
    public void a(int syncFlags) {
        this.syncFlags = syncFlags;
    }

    @Override
    public int r_() {
        return pendingCount;
    }

    @Override
    public void b(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
