/*
 * Implements SettingsStore on top of a SettingsCache and fetches the shared COMMON_MAIN database
 * on each call: the writable handle for puts and removes, the readable one for gets. Synchronous
 * methods run the cache call on the caller's thread. Async methods build a PutValuesTask,
 * GetValuesTask or RemoveValuesTask, pass it to the inherited execute, and return the task as the
 * AccountSession handle. Single-key async puts and removes are routed through one-entry batches or
 * lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class DefaultSettingsStore extends BaseSettings implements SettingsStore {

    /**
     * Passes this store as the owner and the service from ServiceRegistry.getLocalService as the
     * KeyValueDao backend.
     */
    private final DbBackedCache cache = new SettingsCache(this, ServiceRegistry.getLocalService());
    
    public DefaultSettingsStore() {
        super(ExecutorFactory.createCachedThreadPool());
    }
    
    @Override
    public final void putInt(SettingKey key, int value) {
        this.cache.putInt(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), key, value);
    }

	@Override
	public final void putLong(SettingKey key, long value) {
        this.cache.putLong(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), key, value);
    }
	
	@Override
	public final void putString(SettingKey key, String value) {
        this.cache.putString(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), key, value);
    }
	
	/**
	 * Goes through a one-entry batch, so the value is written by putAll inside a transaction on
	 * the task rather than through store.
	 */
	@Override
	public final AccountSession putStringAsync(SettingKey key, String value) {
        KeyValueBatch batch = new KeyValueBatch();
        batch.putString(key, value);
        return putAllAsync(batch);
    }
    
    @Override
    public final void putBoolean(SettingKey key, boolean value) {
        this.cache.putBoolean(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), key, value);
    }
    
	@Override
	public final AccountSession setTrueAsync(SettingKey key) {
        KeyValueBatch batch = new KeyValueBatch();
        batch.putFlag(key);
        return putAllAsync(batch);
    }
    
    @Override
    public final AccountSession setBytesAsync(SettingKey key, byte[] value) {
        KeyValueBatch batch = new KeyValueBatch();
        batch.putBytes(key, value);
        return putAllAsync(batch);
    }
    
    @Override
    public final void putAll(KeyValueBatch batch) {
        this.cache.putAll(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), batch);
    }
    
	@Override
	public final AccountSession putAllAsync(KeyValueBatch batch) {
        // The writable database is fetched on the calling thread, and the task keeps that handle
        // for when it runs.
        PutValuesTask task = new PutValuesTask(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), this.cache, batch);
        execute(task);
        return task;
    }

	@Override
	public final int getInt(SettingKey key) {
        // Absent or unparsable values read as 0; getLong and getBoolean likewise default to 0L and
        // false.
        return this.cache.getInt(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN), key, 0);
    }
    
	@Override
	public final long getLong(SettingKey key) {
        return this.cache.getLong(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN), key, 0L);
    }
	
	@Override
	public final boolean getBoolean(SettingKey key) {
        return this.cache.getBoolean(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN), key, false);
    }
    
	
    @Override
    public final String getString(SettingKey key) {
        return this.cache.getString(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN), key);
    }
    
    @Override
    public final byte[] getBytes(SettingKey key) {
        return this.cache.getBytes(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN), key);
    }
    
	@Override
	public final AccountSession getAsync(SettingKey key) {
		// The task's execute2 returns the KeyValueBatch that getAll builds for this one key.
		List<StoreKey> keys = new ArrayList();
		keys.add(key);
        GetValuesTask task = new GetValuesTask(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN), this.cache, keys);
        execute(task);
        return task;
    }
    
	@Override
	public final String getAccessToken() {
        // CMS_ACCESS_TOKEN is an encrypted key, so the cache decrypts it before returning it.
        return getString(SettingKey.CMS_ACCESS_TOKEN);
    }
    
    @Override
    public final String getLastSelectedMid() {
        // LAST_SELECTED_MID is not memory-cached, so every call reads the database.
        return getString(SettingKey.LAST_SELECTED_MID);
    }

    @Override
    public final void remove(SettingKey key) {
        this.cache.remove(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), key);
    }
    
	@Override
	public final AccountSession removeAsync(SettingKey key) {
		// Delegates to removeAllAsync, so single removes also run in a transaction on a task.
		List<StoreKey> keys = new ArrayList();
		keys.add(key);
        return removeAllAsync(keys);
    }
	
	@Override
	public final void removeAll(List<StoreKey> keys) {
        this.cache.removeAll(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), keys);
    }
    
	@Override
	public final AccountSession removeAllAsync(List<StoreKey> keys) {
        RemoveValuesTask task = new RemoveValuesTask(DatabaseManager.getSharedWritableDatabase(DbType.COMMON_MAIN), this.cache, keys);
        execute(task);
        return task;
    }

}
