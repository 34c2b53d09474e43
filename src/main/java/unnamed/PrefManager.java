/*
 * Opens SharedPreferences files named by PrefFile, either raw or wrapped in CachedPreferences,
 * from the application context.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.SparseArray;

import jp.quatenex.line.android.common.ApplicationHolder;

public class PrefManager {
    private static volatile PrefManager instance;
    private SparseArray prefCache = new SparseArray();

    public static final SharedPreferences getPrefs(PrefFile prefFile) {
        return ApplicationHolder.getApplication().getSharedPreferences(prefFile.fileName, 0);
    }

    /**
     * Builds a new wrapper on every call and stores it under the constant's ordinal, replacing any
     * earlier one. Two calls for the same file yield separate wrappers with separate memory
     * caches.
     */
    public static final CachedPreferences getCachedPrefs(PrefFile prefFile) {
        CachedPreferences result = new CachedPreferences(ApplicationHolder.getApplication().getSharedPreferences(prefFile.fileName, 0));
        getInstance().prefCache.put(prefFile.ordinal(), result);
        return result;
    }

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    private static PrefManager getInstance() {
        if (instance == null) {
            synchronized (PrefManager.class) {
                if (instance == null) {
                    instance = new PrefManager();
                }
            }
        }
        return instance;
    }
}
