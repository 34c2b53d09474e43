/*
 * Reads and writes typed settings in a per-user SQLite database of type MA_SETTINGS, through an
 * EncryptedSettingsCache. Plain setters write on the calling thread and return the store's result.
 * The Async setters wrap one value in a KeyValueBatch and queue a PutValuesTask on a cached thread
 * pool, returning the task as a handle. Reads use the readable database and fall back to the
 * caller's default. Most methods resolve the current user on every call, while the ones taking a
 * mid target that user's database instead.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.quatenex.line.android.util.ExecutorFactory;

/**
 * MA application settings store.
 */
public final class AppSettingsImpl extends BaseSettings implements AppSettingsStore {

    /**
     * Every read and write goes through this cache, and each call is handed the database to act
     * on.
     */
    private final DbBackedCache store = new EncryptedSettingsCache( this, ServiceRegistry.getTaskService() );

    public AppSettingsImpl() {
        super( ExecutorFactory.createCachedThreadPool() );
    }

    @Override
    public final void clear() {
        this.store.clearCache();
    }

    @Override
    public final boolean setInt( AppSettingKey key, int value ) {
        return this.store.putInt( getWritableDb(), key, value );
    }

    @Override
    public final AccountSession setIntAsync( AppSettingKey key, int value ) {
        KeyValueBatch batch = new KeyValueBatch();
        batch.putInt( key, value );
        return this.startBatch( batch );
    }

    @Override
    public final boolean setLong( AppSettingKey key, long value ) {
        return this.store.putLong( getWritableDb(), key, value );
    }

    @Override
    public final AccountSession setLongAsync( AppSettingKey key, long value ) {
        KeyValueBatch batch = new KeyValueBatch();
        batch.putLong( key, value );
        return this.startBatch( batch );
    }

    @Override
    public final boolean setString( AppSettingKey key, String value ) {
        return this.store.putString( getWritableDb(), key, value );
    }

    @Override
    public final AccountSession setStringAsync( AppSettingKey key, String value ) {
        KeyValueBatch batch = new KeyValueBatch();
        batch.putString( key, value );
        return this.startBatch( batch );
    }

    @Override
    public final boolean setBoolean( AppSettingKey key, boolean value ) {
        return this.store.putBoolean( getWritableDb(), key, value );
    }

    @Override
    public final void putAll( KeyValueBatch keyValues ) {
        this.store.putAll( getWritableDb(), keyValues );
    }

    /**
     * The writable database is resolved here, not when the task runs, so a batch queued before a
     * user change still writes to the earlier user's database.
     */
    private AccountSession startBatch( KeyValueBatch batch ) {
        PutValuesTask task = new PutValuesTask( getWritableDb(), this.store, batch );
        this.submit( task );
        return task;
    }

    @Override
    public final int getInt( AppSettingKey key, int defaultValue ) {
        return this.store.getInt( getReadableDb(), key, defaultValue );
    }

    @Override
    public final long getLong( AppSettingKey key, long defaultValue ) {
        return this.store.getLong( getReadableDb(), key, defaultValue );
    }

    @Override
    public final boolean getBoolean( AppSettingKey key, boolean defaultValue ) {
        return this.store.getBoolean( getReadableDb(), key, defaultValue );
    }

    @Override
    public final String getString( AppSettingKey key ) {
        return this.store.getString( getReadableDb(), key );
    }

    @Override
    public final void removeKey( AppSettingKey key ) {
        this.store.remove( getWritableDb(), key );
    }

    @Override
    public final void removeAll( List keys ) {
        this.store.removeAll( getWritableDb(), keys );
    }

    /**
     * Looked up again on each call from the session's user mid, so calls made after a user change
     * go to the new user's database.
     */
    private static SQLiteDatabase getWritableDb() {
        return DatabaseManager.getWritableDatabase( currentUserMid(), DbType.MA_SETTINGS );
    }

    private static SQLiteDatabase getReadableDb() {
        return DatabaseManager.getReadableDatabase( currentUserMid(), DbType.MA_SETTINGS );
    }

    private static String currentUserMid() {
        return AccountSession.getInstance().getUserMid();
    }

    @Override
    public final void putList( String mid, List values ) {
        SQLiteDatabase db = DatabaseManager.getWritableDatabase( mid, DbType.MA_SETTINGS );
        this.store.removeAll( db, values );
    }

    @Override
    public final boolean hasValueIn( String mid, AppSettingKey key ) {
        SQLiteDatabase db = DatabaseManager.getWritableDatabase( mid, DbType.MA_SETTINGS );
        return this.store.putBoolean( db, key, true );
    }

    @Override
    public final void removeValue( String mid, AppSettingKey key ) {
        SQLiteDatabase db = DatabaseManager.getWritableDatabase( mid, DbType.MA_SETTINGS );
        this.store.remove( db, key );
    }

    @Override
    public final boolean hasLongValue( AppSettingKey key, long minimum ) {
       return this.store.putLong( getWritableDb(), key, minimum );
    }
}
