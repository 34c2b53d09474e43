/*
 * Persists one string key and string value as a Realm object. The no-argument constructor starts
 * both as empty strings rather than null; the two-argument one stores its arguments as given.
 */
package com.linecorp.lineat.android.db.realm.module.settings.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.KVSettingEntryRealmProxyInterface;

@RealmClass
public class KVSettingEntry extends RealmObject implements KVSettingEntryRealmProxyInterface {

    private String key;

    private String value;

    /**
     * Realm needs this no-argument constructor; filling both fields keeps a fresh entry from
     * holding null.
     */
    public KVSettingEntry() {
        setKey("");
        realmSet$value("");
    }

    /**
     * Arguments are stored as given, including null.
     */
    public KVSettingEntry(String key, String value) {
        setKey(key);
        realmSet$value(value);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$value() {
        return value;
    }
}
