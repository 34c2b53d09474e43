// Stand-in for the accessor interface that the Realm annotation processor generates for RealmMessageSyncStatus.
package io.realm;

public interface ap {
    int a();

    void a(int syncFlags);

    int r_();

    void b(int pendingCount);
}
