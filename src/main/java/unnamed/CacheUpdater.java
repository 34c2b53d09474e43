/*
 * Background task that applies queued cache writes and removals to GeneralKeyValueStore one at a
 * time, in the order GeneralKeyValueCache enqueued them. The queue is touched only under the
 * GeneralKeyValueCache class lock, and each update is applied under its key's monitor, the same
 * locks the cache's own methods use. The task ends when it finds the queue empty.
 */
package unnamed;

import java.util.LinkedList;

import jp.quatenex.line.android.log.DaoLog;

final class CacheUpdater implements Runnable
    {

        /**
         * Plain LinkedList that enqueue and run reach only while holding
         * GeneralKeyValueCache.class.
         */
        LinkedList queue;

        CacheUpdater()
        {
            queue = new LinkedList();
        }

        @Override
        public final void run()
        {
            while (true) {
                CacheUpdate cacheupdate;
                synchronized(GeneralKeyValueCache.class) {
                    cacheupdate = (CacheUpdate) queue.poll();
                    if (cacheupdate == null) {
                        // Clearing pendingUpdater under the same lock enqueue uses means an update
                        // added after this point starts a fresh updater rather than landing in a
                        // queue nobody drains.
                        GeneralKeyValueCache.pendingUpdater = null;
                        return;
                    }
                }
                try {
                    // Holding the key's monitor keeps this store write from interleaving with the
                    // cache's own synchronous reads and writes of that key.
                    synchronized (cacheupdate.key) {
                        switch (cacheupdate.type) {
                        case 'p': 
                            // The value is cast by the key's type code, so an 'i' key expects an
                            // Integer. A mismatch throws ClassCastException, which the catch below
                            // logs.
                            switch (cacheupdate.key.typeCode) {
                            case 'b': // Boolean
                                GeneralKeyValueStore.setBoolean(cacheupdate.key, ((Boolean)cacheupdate.value).booleanValue());
                                break;
                            case 'i': // Integer
                                GeneralKeyValueStore.setInt(cacheupdate.key, ((Integer)cacheupdate.value).intValue());
                                break;
                            case 'f': // Float
                                GeneralKeyValueStore.setFloat(cacheupdate.key, ((Float)cacheupdate.value).floatValue());
                                break;

                            case 'l': // Long
                                GeneralKeyValueStore.setLong(cacheupdate.key, ((Long)cacheupdate.value).longValue());
                                break;

                            case 's': // String
                                GeneralKeyValueStore.setString(cacheupdate.key, (String)cacheupdate.value);
                                break;
                            case 'y': // byte[]
                                GeneralKeyValueStore.setBlob(cacheupdate.key, (byte[])cacheupdate.value);
                                break;
                            default:
                                DaoLog.severe("[GeneralKeyValueCacheDao] Updater.run() key type miss : {0}",
                                        cacheupdate.key.typeCode);
                                break;
                            }
                            break;

                        case 'r': 
                            GeneralKeyValueStore.remove(cacheupdate.key);
                            break;

                        default:
                            break;
                        }
                    }
                } catch(Exception e) {
                    DaoLog.error("[GeneralKeyValueCacheDao] Updater.run()", e);
                }
            }
        }
    }
