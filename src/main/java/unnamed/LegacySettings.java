/*
 * Declares a settings contract keyed by AppSettingKey. It has synchronous setters that return a
 * boolean, async setters that return an AccountSession handle, getters that take a default, and
 * batch put and remove through a KeyValueBatch or a StoreKey list. Several methods pair a string
 * key with an AppSettingKey argument.
 */
package unnamed;

import java.util.List;

public interface LegacySettings {

    String getString(AppSettingKey key);

    void clear();

    void putList(String key, List value);

    void removeAll(List<StoreKey> keys);

    void putAll(KeyValueBatch value);

    boolean hasValueIn(String key, AppSettingKey value);

    boolean setInt(AppSettingKey key, int value);

    boolean setLong(AppSettingKey key, long value);

    boolean setString(AppSettingKey key, String value);

    boolean setBoolean(AppSettingKey key, boolean value);

    AccountSession setIntAsync(AppSettingKey key, int value);

    AccountSession setLongAsync(AppSettingKey key, long value);

    AccountSession setStringAsync(AppSettingKey key, String value);

    void removeValue(String key, AppSettingKey value);

    void removeKey(AppSettingKey key);

    boolean getBoolean(AppSettingKey key, boolean defaultValue);

    int getInt(AppSettingKey key, int defaultValue);

    long getLong(AppSettingKey key, long defaultValue);

    boolean hasLongValue(AppSettingKey key, long value);

}
