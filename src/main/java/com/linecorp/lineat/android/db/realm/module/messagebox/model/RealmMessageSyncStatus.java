/*
 * Persists a pair of integers, syncFlags and pendingCount, as a Realm object whose columns are
 * reached through the proxy-interface accessors.
 */
package com.linecorp.lineat.android.db.realm.module.messagebox.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.RealmMessageSyncStatusRealmProxyInterface;

@RealmClass
public class RealmMessageSyncStatus extends RealmObject implements RealmMessageSyncStatusRealmProxyInterface {
    /**
     * An int named as flags, but nothing here sets, reads or checks any bit in it.
     */
    private int syncFlags;

    private int pendingCount;

    /**
     * Both syncFlags and pendingCount start at 0.
     */
    public RealmMessageSyncStatus() {
        // The zeros are written through the realmSet$ accessors, not the fields, and match Java's
        // defaults.
        realmSet$syncFlags(0);
        realmSet$pendingCount(0);
    }

    @Override
    public int realmGet$syncFlags() {
        return syncFlags;
    }

    @Override
    public void realmSet$syncFlags(int syncFlags) {
        this.syncFlags = syncFlags;
    }

    @Override
    public int realmGet$pendingCount() {
        return pendingCount;
    }

    @Override
    public void realmSet$pendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
