package unnamed;

import java.util.List;

/**
 * Store of the AppSettingKey settings (AppSettingsImpl). The put methods are the setters under the
 * names some callers use.
 */
public interface AppSettingsStore {

    void clear();

    boolean setInt(AppSettingKey key, int value);

    AccountSession setIntAsync(AppSettingKey key, int value);

    boolean setLong(AppSettingKey key, long value);

    AccountSession setLongAsync(AppSettingKey key, long value);

    boolean setString(AppSettingKey key, String value);

    AccountSession setStringAsync(AppSettingKey key, String value);

    boolean setBoolean(AppSettingKey key, boolean value);

    void putAll(KeyValueBatch keyValues);

    int getInt(AppSettingKey key, int defaultValue);

    long getLong(AppSettingKey key, long defaultValue);

    boolean getBoolean(AppSettingKey key, boolean defaultValue);

    String getString(AppSettingKey key);

    void removeKey(AppSettingKey key);

    void removeAll(List keys);

    void putList(String mid, List values);

    boolean hasValueIn(String mid, AppSettingKey key);

    void removeValue(String mid, AppSettingKey key);

    boolean hasLongValue(AppSettingKey key, long minimum);

    default void put(AppSettingKey key, int value) {
        setInt(key, value);
    }

    default void put(AppSettingKey key, boolean value) {
        setBoolean(key, value);
    }

    default void put(AppSettingKey key, String value) {
        setString(key, value);
    }

    default void putInt(AppSettingKey key, int value) {
        setInt(key, value);
    }

    default void putBoolean(AppSettingKey key, boolean value) {
        setBoolean(key, value);
    }

    default void setValue(AppSettingKey key, int value) {
        setInt(key, value);
    }

    default void setValue(AppSettingKey key, boolean value) {
        setBoolean(key, value);
    }

    default void putLong(AppSettingKey key, long value) {
        setLong(key, value);
    }

    default void putString(AppSettingKey key, String value) {
        setString(key, value);
    }
}
