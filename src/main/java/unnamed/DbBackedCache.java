/*
 * Turns typed values into strings and keeps them in a KeyValueDao, with an optional in-memory map
 * in front and subclass-defined encrypt and decrypt around the stored text. Typed puts convert to
 * text and meet in store, multi-key writes go through putAll in one transaction, and typed gets
 * parse what load returns, falling back to the caller's default. The map holds decrypted text, the
 * backend holds encrypted text for encrypted keys, and every access to the map is synchronized on
 * the map itself. Writes update the map before the backend and take the cached entry back out when
 * the backend write fails.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 주어진 {@link KeyValueDao}에 값을 문자열로 저장/조회/삭제하는 클래스.
 * <br />
 * key 설정에 따라 메모리 캐시({@link StoreKey#isMemoryCached})와 암호화({@link StoreKey#isEncrypted})를 적용.
 */
public abstract class DbBackedCache {

    private final KeyValueDao backend;
    /**
     * Maps a key string to decrypted text and is filled only for keys whose isMemoryCached is
     * true. It can hold null for a key the backend had no value for, and load and getAll treat a
     * null entry as a miss.
     */
    private final Map memoryCache;

    protected DbBackedCache(KeyValueDao dao) {
        this.backend = dao;
        this.memoryCache = new HashMap();
    }

    /**
     * 캐싱헤있던 데이터를 전부 삭제.
     */
    public final void clearCache() {
        synchronized (this.memoryCache) {
            this.memoryCache.clear();
        }
    }

    public final boolean putInt(SQLiteDatabase database, StoreKey key, int value) {
        return store(database, key, Integer.toString(value));
    }

    public final boolean putLong(SQLiteDatabase database, StoreKey key, long value) {
        return store(database, key, Long.toString(value));
    }

    public final boolean putBoolean(SQLiteDatabase database, StoreKey key, boolean value) {
        return store(database, key, BooleanCodec.toStorageString(value));
    }

    public final boolean putString(SQLiteDatabase database, StoreKey key, String value) {
        return store(database, key, value);
    }

    /**
     * Caching before the backend write lets readers on other threads see the new value at once.
     * The entry is removed again when saveValue returns false or throws, so a rejected write does
     * not stay in the map.
     */
    private final boolean store(SQLiteDatabase database, StoreKey key, String value) {
        String storeKey = key.getKey();
        if (key.isMemoryCached()) {
            synchronized (this.memoryCache) {
                this.memoryCache.put(storeKey, value);
            }
        }
        // Encrypting after caching keeps plain text in the map and puts encrypted text only in the
        // backend.
        if (key.isEncrypted()) {
            value = encrypt(value);
        }
        try {
            boolean saved = this.backend.saveValue(database, storeKey, value);
            if (!saved && key.isMemoryCached()) {
                synchronized (this.memoryCache) {
                    this.memoryCache.remove(storeKey);
                }
            }
            return saved;
        } catch (SQLiteException e) {
            if (key.isMemoryCached()) {
                synchronized (this.memoryCache) {
                    this.memoryCache.remove(storeKey);
                }
            }
            // Rethrown after the cache cleanup so the caller still sees the database error.
            throw e;
        }
    }

    /**
     * Writes every batch entry inside one transaction and encrypts the values of encrypted keys.
     * Cacheable entries are placed in the map before any database work starts.
     */
    public final void putAll(SQLiteDatabase database, KeyValueBatch batch) {
            Collection<Map.Entry<StoreKey, String>> entries = batch.entries();
            boolean failed = false;
            
            synchronized (this.memoryCache) {
                for (Map.Entry<StoreKey, String> entry : entries) {
                    StoreKey key = entry.getKey();
                    if (key.isMemoryCached()) {
                        this.memoryCache.put(key.getKey(), entry.getValue());
                    }
                }
            }
            
            try {
                database.beginTransaction();
                for (Map.Entry<StoreKey, String> entry : entries) {
                    StoreKey key = entry.getKey();
                    String value = entry.getValue();
                    
                    if (key.isEncrypted()) {
                        this.backend.saveValue(database, key.getKey(), encrypt(value));
                    }
                    else {
                        this.backend.saveValue(database, key.getKey(), value);
                    }
                }
                // Reached only if no saveValue threw; without it, endTransaction rolls back every
                // write in the batch.
                database.setTransactionSuccessful();
            }
            catch (SQLiteException e) {
                failed = true;
                throw e;
            }
            finally {
                database.endTransaction();
                // DB 저장 실패 시 미리 캐싱한 값을 되돌림
                if (failed) {
                    synchronized (this.memoryCache) {
                        for (Map.Entry<StoreKey, String> entry : entries) {
                            StoreKey key = entry.getKey();
                            if (key.isMemoryCached()) {
                                this.memoryCache.remove(key.getKey());
                            }
                        }
                    }
                }
            }
    }

    /**
     * Missing, non-numeric or out-of-range text yields defaultValue. For example, "42" gives 42,
     * while "3000000000" fails Integer parsing and gives defaultValue.
     */
    public final int getInt(SQLiteDatabase database, StoreKey key, int defaultValue) {
        Integer v = ValueParser.toInteger(load(database, key));
        return v != null ? v.intValue() : defaultValue;
    }

    public final long getLong(SQLiteDatabase database, StoreKey key, long defaultValue) {
        Long v = ValueParser.toLong(load(database, key));
        return v != null ? v.longValue() : defaultValue;
    }

    /**
     * Only the exact strings "1" and "0" written by BooleanCodec count. Text such as "true" or
     * "yes", or a missing value, yields defaultValue.
     */
    public final boolean getBoolean(SQLiteDatabase database, StoreKey key, boolean defaultValue) {
        String storedValue = load(database, key);
        Boolean v;
        if ("1".equals(storedValue)) {
            v = Boolean.TRUE;
        }
        else if ("0".equals(storedValue)) {
            v = Boolean.FALSE;
        }
        else {
            v = null;
        }
        return v != null ? v.booleanValue() : defaultValue;
    }

    public final String getString(SQLiteDatabase database, StoreKey key) {
        return load(database, key);
    }

    /**
     * Returns null when nothing is stored or when ByteCodec cannot decode the text.
     */
    public final byte[] getBytes(SQLiteDatabase database, StoreKey key) {
        return ValueParser.toBytes(load(database, key));
    }

    /**
     * Shared read path: a non-null cached value is returned directly. Otherwise the backend value
     * is read, decrypted for encrypted keys, and cached for cacheable keys even when it is null.
     */
    private final String load(SQLiteDatabase database, StoreKey key) {
        String storeKey = key.getKey();
        String value = null;
        if (key.isMemoryCached()) {
            synchronized (this.memoryCache) {
                value = (String) this.memoryCache.get(storeKey);
            }
        }
        if (value == null) {
            value = this.backend.getValue(database, storeKey);
            if (key.isEncrypted()) {
                value = decrypt(value);
            }
            if (key.isMemoryCached()) {
                synchronized (this.memoryCache) {
                    this.memoryCache.put(storeKey, value);
                }
            }
        }
        return value;
    }

    /**
     * 복수의 key를 조회하여 {@link KeyValueBatch}로 반환.
     * <br />
     * 캐시에 없는 key만 Dao에서 조회.
     */
    public final KeyValueBatch getAll(SQLiteDatabase database, List<StoreKey> keys) {
    	KeyValueBatch batch = new KeyValueBatch();
    	// Maps each key string back to its StoreKey so that string-keyed backend results can be
    	// matched to their keys; a key listed twice is queried once.
    	Map<String, StoreKey> requiredDaoQuerys = new HashMap();
    	
    	synchronized (this.memoryCache) {
    	    for (StoreKey key : keys) {
    	    	String storeKey = key.getKey();
    	    	if (key.isMemoryCached()) {
    	    		String value = (String) this.memoryCache.get(storeKey);
    	    		if (value != null) {
    	    			batch.putRaw(key, value);
    	    		} else {
    	    			requiredDaoQuerys.put(storeKey, key);
    	    		}
    	    	} else {
    	    		requiredDaoQuerys.put(storeKey, key);
    	    	}
    	    }
    	}
    	
    	// The backend read runs outside the lock, so it does not hold up other users of the cache.
    	// A key missing from valueMap is also missing from the returned batch.
    	Map<String, String> valueMap = this.backend.getValues(database, requiredDaoQuerys.keySet());
    	synchronized (this.memoryCache) {
    	for (Map.Entry<String, String> valueEntry : valueMap.entrySet()) {
    		StoreKey key = requiredDaoQuerys.get(valueEntry.getKey());
    		
    		String value = valueEntry.getValue();
    		// Backend text is decrypted before it goes into the batch and the cache, so both hold
    		// plain text.
    		if (key.isEncrypted()) {
    			value = decrypt(value);
    		}
    		batch.putRaw(key, value);
    		
    		if (key.isMemoryCached()) {
    			this.memoryCache.put(key.getKey(), value);
    		}
    	}
    	}
    	return batch;
    }

    /**
     * 지정된 key를 제거.
     */
    public final void remove(SQLiteDatabase database, StoreKey key) {
        // Because the cached copy is dropped first, later reads go to the backend even if the
        // delete throws.
        String storeKey = key.getKey();
        
        if (key.isMemoryCached()) {
            synchronized (this.memoryCache) {
                this.memoryCache.remove(storeKey);
            }
        }
        this.backend.deleteValue(database, storeKey);
    }

    /**
     * 복수 key를 하나의 트랜잭션으로 제거.
     */
    public final void removeAll(SQLiteDatabase database,List<StoreKey> keys) {
        // Cache entries are cleared up front, and the deletes share one transaction that commits
        // only if every deleteValue returns. After a rollback, later reads reload from the
        // backend.
        synchronized (this.memoryCache) {
            for (StoreKey key : keys) {
                if (key.isMemoryCached()) {
                    this.memoryCache.remove(key.getKey());
                }
            }
        }
        
        try {
        	database.beginTransaction();
        	for (StoreKey key : keys) {
        		this.backend.deleteValue(database, key.getKey());
        	}
        	database.setTransactionSuccessful();
        }
        finally {
        	database.endTransaction();
        }
    }

    /**
     * Applied to the text of encrypted keys before saveValue. decrypt must invert it, since load
     * and getAll return decrypt's output as the plain value.
     */
    protected abstract String encrypt(String value);

    protected abstract String decrypt(String value);

}
