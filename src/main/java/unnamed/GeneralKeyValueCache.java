/*
 * Keeps each GeneralKey's value in a slot of a per-type array so repeated reads skip the store.
 * Values are loaded on first get, and setBoolean, setInt and setString write straight to
 * GeneralKeyValueStore while holding the key's lock. clearInt and removeCache2 instead change the
 * cache at once and hand the store update to a CacheUpdater on a background executor. The static
 * block numbers keys within their type and sizes the arrays to match, and a null slot means not
 * loaded, which is why clearing and removal work by nulling slots.
 */
package unnamed;

import jp.quatenex.line.android.log.DaoLog;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * Process-wide typed cache in front of GeneralKeyValueStore. Each GeneralKey is its own lock, so access
 * to one key is serialized while different keys proceed in parallel.
 */
public final class GeneralKeyValueCache {

    /**
     * The updater currently draining the queue, or null when none is running. It is read and
     * written only under the GeneralKeyValueCache class lock.
     */
    static CacheUpdater pendingUpdater;
    /**
     * Each array is indexed by GeneralKey.slotIndex for keys of its type, and a null entry means
     * the value has not been loaded or was cleared.
     */
    private static final Boolean[] booleanCache;
    private static final byte[][] byteArrayCache;
    private static final Float[] floatCache;
    private static final Integer[] integerCache;
    private static final Long[] longCache;
    private static final String[] stringCache;

    static {
        final GeneralKey keys[] = GeneralKey.values();
        int slotIndexBoolean = 0;
        int slotIndexBytes = 0;
        int slotIndexFloat = 0;
        int slotIndexInteger = 0;
        int slotIndexLong = 0;
        int slotIndexString = 0;
        int slotCount = 0;
        // Gives each key the next free index for its type. For example, the first three 'l' keys
        // get 0, 1 and 2, while GROUPHOME_INIT_FLAG gets boolean slot 0.
        while (slotCount < keys.length) {
            switch (keys[slotCount]. typeCode) {
            case 'b': // Boolean
                keys[slotCount].slotIndex = slotIndexBoolean;
                slotIndexBoolean++;
                break;

            case 'y': // byte[]
                keys[slotCount].slotIndex = slotIndexBytes;
                slotIndexBytes++;
                break;
            case 'f': // Float
                keys[slotCount].slotIndex = slotIndexFloat;
                slotIndexFloat++;
                break;

            case 'i': // Integer
                keys[slotCount].slotIndex = slotIndexInteger;
                slotIndexInteger++;
                break;

            case 'l': // Long
                keys[slotCount].slotIndex = slotIndexLong;
                slotIndexLong++;
                break;

            case 's': // String
                keys[slotCount].slotIndex = slotIndexString;
                slotIndexString++;
                break;

            // GeneralKey's constructor already maps unknown codes to 's', so this branch only
            // logs.
            default:
                DaoLog.severe("[GeneralKeyValueCacheDao] static() key type miss : {0}", keys[slotCount].typeCode);
                break;
            }
            slotCount++;
        }
        // Each counter now equals the number of keys of its type, so every assigned slotIndex is
        // within its array.
        booleanCache = new Boolean[slotIndexBoolean];
        byteArrayCache = new byte[slotIndexBytes][];
        floatCache = new Float[slotIndexFloat];
        integerCache = new Integer[slotIndexInteger];
        longCache = new Long[slotIndexLong];
        stringCache = new String[slotIndexString];
    }

    public static void clearCache() {
        // The store is emptied first, then each slot is nulled under its key's lock, so the next
        // get of any key reloads from the store.
        GeneralKeyValueStore.clearAll();
        for (GeneralKey key : GeneralKey.values()) {
            synchronized (key) {
                switch (key.typeCode) {
                case 'b': booleanCache[key.slotIndex] = null; break;
                case 'y': byteArrayCache[key.slotIndex] = null; break;
                case 'f': floatCache[key.slotIndex] = null; break;
                case 'i': integerCache[key.slotIndex] = null; break;
                case 'l': longCache[key.slotIndex] = null; break;
                case 's': stringCache[key.slotIndex] = null; break;
                default: break;
                }
            }
        }
    }

    /**
     * Loads from GeneralKeyValueStore on first use and caches the result. If loading throws, returns
     * true and caches nothing, so the next call tries again.
     */
    public static boolean getBoolean(GeneralKey key) {
        boolean flag;
        synchronized (key) {
            if (booleanCache[key.slotIndex] == null) {
                try {
                    booleanCache[key.slotIndex] = GeneralKeyValueStore.getBoolean(key);
                } catch (Exception e) {
                    DaoLog.logException(e);
                    return true;
                }
            }
             // Reading the slot inside the lock keeps a concurrent removeCache2 or clearCache from
             // nulling it between the load and the unboxing.
             flag = booleanCache[key.slotIndex].booleanValue();
        }
        return flag;
    }

    /**
     * Uses the same lazy load as getBoolean. If the store throws, 0 is returned and the slot stays
     * null so the next call tries again.
     */
    public static int getInt(GeneralKey key) {
        int ret;
        synchronized(key) {
            if (integerCache[key.slotIndex] == null) {
                try {
                    integerCache[key.slotIndex] = GeneralKeyValueStore.getInt(key);
                } catch(Exception e) {
                    DaoLog.logException(e);
                    return 0;
                }

            }
            ret = integerCache[key.slotIndex].intValue();
        }
        return ret;
    }

    /**
     * The first successful load caches whatever the store returned for that call's defaultValue,
     * and later calls get that cached value whatever default they pass. A null result is not
     * cached, so the store is asked again next time.
     */
    public static String getString(GeneralKey key, String defaultValue)    {
        String s = null;
        synchronized (key) {
            if (stringCache[key.slotIndex] == null)    {
                try    {
                    stringCache[key.slotIndex] = GeneralKeyValueStore.getString(key, defaultValue);
                }    catch (Exception e)    {
                    DaoLog.logException(e);
                    return defaultValue;
                }
            }
            s = stringCache[key.slotIndex];
        }
        return s;
    }

    public static void setBoolean(GeneralKey key, boolean flag) {
        synchronized(key) {
            // The store is written only when the value differs or was never loaded, and it is
            // written before the slot, so a store exception leaves the cache as it was.
            if (booleanCache[key.slotIndex] == null || booleanCache[key.slotIndex].booleanValue() != flag) {
                GeneralKeyValueStore.setBoolean(key, flag);
                Boolean boolean1;
                if (flag)
                    boolean1 = Boolean.TRUE;
                else
                    boolean1 = Boolean.FALSE;
                booleanCache[key.slotIndex] = boolean1;
            }
        }
    }

    public static void setInt(GeneralKey key, int value) {
        synchronized(key) {
            // Follows the same rule as setBoolean: skip an equal value, write the store, then
            // update the cache.
            if (integerCache[key.slotIndex] == null || integerCache[key.slotIndex].intValue() != value) {
                GeneralKeyValueStore.setInt(key, value);
                integerCache[key.slotIndex] = Integer.valueOf(value);
            }
        }
    }

    public static void clearInt(GeneralKey key) {
        synchronized(key) {
            // Unlike setInt, this sets the cache to 0 at once and queues the store write, so
            // readers see 0 before the store does. A cached 0 skips both steps.
            if (integerCache[key.slotIndex] == null || integerCache[key.slotIndex].intValue() != 0) {
                integerCache[key.slotIndex] = Integer.valueOf(0);
                enqueue(new CacheUpdate('p', key, integerCache[key.slotIndex]));
            }
        }
    }

    /**
     * レコードを設定
     *
     * @param key       保存する値のキー
     * @param value     保存する値
     */
    public static void setString(GeneralKey key, String value)    {
        synchronized (key) {
            // The reference check skips the same object and two nulls, and otherwise equals
            // decides. Setting null over a cached string writes null and leaves the slot null, so
            // the next getString reloads from the store.
            if (stringCache[key.slotIndex] != value && (stringCache[key.slotIndex] == null || 
            		!stringCache[key.slotIndex].equals(value)))    {
                GeneralKeyValueStore.setString(key, value);
                stringCache[key.slotIndex] = value;
            }
        }
    }


    public static void removeCache2(GeneralKey generalkey)
    {
        // Nulls the slot at once and leaves the store removal to the background updater.
        CacheUpdate cacheupdate = new CacheUpdate('r', generalkey, null);
        synchronized(generalkey) {
        // Keys of type 'y' have no case here, so they reach the default branch and only the queued
        // removal acts on them.
        switch (generalkey.typeCode) {
        case 'b': 
            booleanCache[generalkey.slotIndex] = null;
            break;
        case 'f': 
            floatCache[generalkey.slotIndex] = null;
            break;
        case 'i': 
            integerCache[generalkey.slotIndex] = null;
            break;
        case 'l': 
            longCache[generalkey.slotIndex] = null;
            break;
        case 's': 
            stringCache[generalkey.slotIndex] = null;
            break;

        default:
            DaoLog.severe("[GeneralKeyValueCacheDao] removeCache() key type miss : {0}", generalkey.typeCode);
            break;
        }
        // Enqueued while still holding the key's lock, after which enqueue takes the class lock.
        // CacheUpdater never holds both locks at once, so the two lock orders cannot deadlock.
        enqueue(cacheupdate);
        }
    }

    /**
     * Appends to the shared queue and creates an updater only when none is pending, so updates are
     * applied in enqueue order by one draining task at a time.
     */
    private static void enqueue(CacheUpdate cacheupdate)
    {
        boolean flag = false;
        synchronized (GeneralKeyValueCache.class) {
            if (pendingUpdater == null) {
                flag = true;
                pendingUpdater = new CacheUpdater();
            }
            pendingUpdater.queue.add(cacheupdate);
        }
        // Submission happens outside the class lock, and only the caller that created the updater
        // submits it.
        if (flag) {
            ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(pendingUpdater);
        }
    }
}
