package com.linecorp.lineat.android.db.realm.module.settings.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.n;

@RealmClass
public class KVSettingEntry extends RealmObject implements n {

    private String key;

    private String value;

    /**
     * Key and value start as "" rather than null.
     */
    public KVSettingEntry() {
        setKey("");
        b("");
    }

    /**
     * Arguments are stored as given, including null. a() returns the key and n_() the value.
     */
    public KVSettingEntry(String key, String value) {
        setKey(key);
        b(value);
    }

    @Override
    public String a() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void b(String value) {
        this.value = value;
    }

    @Override
    public String n_() {
        return value;
    }
}
