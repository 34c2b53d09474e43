// Stand-in for the accessor interface that the Realm annotation processor generates for KVSettingEntry.
package io.realm;

public interface n {
    String a();

    void b(String value);

    String n_();
}
