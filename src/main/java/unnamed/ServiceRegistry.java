/*
 * Process-wide registry that lazily builds one service per integer id and hands it out through
 * typed static getters. getOrCreate is synchronized and caches each created service in a
 * SparseArray. It returns null for an unknown id or when construction throws; in that case nothing
 * is cached and the next call tries again. ChatConfig, by contrast, is created together with the
 * registry.
 */
package unnamed;

import android.util.SparseArray;

public final class ServiceRegistry {

    private static final ServiceRegistry instance = new ServiceRegistry();

    /**
     * Keyed by service id: 1 account, 2 local store, 3 SQL store, 4 item cache, 100 push history.
     */
    private final SparseArray cache = new SparseArray();

    private ServiceRegistry() {
    }

    /**
     * The inner synchronized block re-enters the lock the method already holds.
     */
    private final synchronized Object getOrCreate(int id) {
        Object service = this.cache.get(id);
        if (service == null) {
            synchronized (this) {
                service = this.cache.get(id);
                if (service == null) {
                    try {
                        switch (id) {
                            case 1:
                                service = new AccountDaoImpl();
                                break;
                            case 2:
                                service = new KeyValueStoreImpl();
                                break;
                            case 3:
                                service = new SqlKeyValueStore();
                                break;
                            case 4:
                                service = new ItemCacheImpl();
                                break;
                            case 100:
                                service = new DefaultPushHistoryListener();
                                break;
                            default:
                                break;
                        }

                        // Only a service that was actually built is cached; an unknown id leaves
                        // service null.
                        if (service != null) {
                            this.cache.put(id, service);
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
        return service;
    }

    public static final AccountDao getSyncService() {
        return (AccountDao) instance.getOrCreate(1);
    }

    public static final LocalKeyValueStore getLocalService() {
        return (LocalKeyValueStore) instance.getOrCreate(2);
    }

    public static KeyValueStore getBackupService() {
        return (KeyValueStore) instance.getOrCreate(3);
    }

    public static ItemCache getItemCache() {
        return (ItemCache) instance.getOrCreate(4);
    }

    public static ServiceRegistry getInstance() {
        return instance;
    }

    /**
     * Built with the registry, unlike the lazily created services.
     */
    private final ChatConfig chatConfig = new ChatConfig();

    public final ChatConfig getChatConfig() {
        return chatConfig;
    }

    public static final PushHistoryListener getTaskService() {
        return (PushHistoryListener) instance.getOrCreate(100);
    }
}
