/*
 * Declares the settings API keyed by SettingKey. It offers blocking get and put methods, async
 * variants that return an AccountSession handle, and batch operations that take a KeyValueBatch or
 * a StoreKey list. The default methods are shorthands over the abstract ones: put calls putString,
 * setTrue calls putBoolean with true, isTrue calls getBoolean, and getMid calls getString with
 * MID.
 */
package unnamed;

import java.util.List;

public interface SettingsStore {

	void putInt(SettingKey key, int value);

	void putLong(SettingKey key, long value);

	void putString(SettingKey key, String value);
	
	AccountSession putStringAsync(SettingKey key, String value);

	void putBoolean(SettingKey key, boolean value);

	int getInt(SettingKey key); // blocking
	
	long getLong(SettingKey key);

	boolean getBoolean(SettingKey key);

	String getString(SettingKey key);

	byte[] getBytes(SettingKey key);

	AccountSession getAsync(SettingKey key);
	
	void remove(SettingKey key);

	AccountSession removeAsync(SettingKey key);

	AccountSession setTrueAsync(SettingKey key);

	AccountSession setBytesAsync(SettingKey key, byte[] value);

	void putAll(KeyValueBatch batch);

	AccountSession putAllAsync(KeyValueBatch batch);

	void removeAll(List<StoreKey> keys);
	
	AccountSession removeAllAsync(List<StoreKey> keys);

	String getAccessToken();

	String getLastSelectedMid();


	default void put(SettingKey key, String value) {
		putString(key, value);
	}

	default void setTrue(SettingKey key) {
		putBoolean(key, true);
	}

	default boolean isTrue(SettingKey key) {
		return getBoolean(key);
	}

	/** The signed-in messenger user's mid. */
	default String getMid() {
		return getString(SettingKey.MID);
	}

}
