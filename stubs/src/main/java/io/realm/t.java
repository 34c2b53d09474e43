// Stand-in for the accessor interface that the Realm annotation processor generates for MoreMenuRevisionRecord.
package io.realm;

public interface t {
    String a();

    long q_();

    void a(long revision);
}
