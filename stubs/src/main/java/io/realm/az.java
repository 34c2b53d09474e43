// Stand-in for the accessor interface that the Realm annotation processor generates for RealmSyncRequiredMessageBox.
package io.realm;

public interface az {
    String a();

    String s_();

    int t_();

    boolean d();

    void b(String boxName);

    void a(int boxRevision);

    void a(boolean required);
}
