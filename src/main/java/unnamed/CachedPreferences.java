/*
 * Wraps a SharedPreferences so that writes return without waiting for the disk while later reads
 * still see them. put and putBatch pass values through applyValue, which picks the typed editor
 * call, and remove clears a key. On SDK 9 and later every write ends in apply(), and lookupCache
 * returns null, so the getters read the prefs directly. Below 9 each write is queued on the
 * BASEACTIVITY executor as a CommitKeyTask or CommitBatchTask. The synchronized cacheValue,
 * markRemoved and lookupCache guard the two maps, which those tasks clear through evictKey and
 * evictKeys after commit.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * On SDK 9 and later, writes go through Editor.apply() and the maps stay null. Below 9, writes are
 * committed one after another on a background thread, in the order they were made. Values and
 * removals are held in memory until that commit ends, so reads see them at once.
 */
public final class CachedPreferences {
    // Returned by the memory cache for keys removed but not yet committed.
    private static final Object removedMarker = new Object();
    private final SharedPreferences prefs;
    /**
     * Below SDK 9, holds values written but not yet committed. A stored null counts as no entry,
     * so the getters fall back to prefs.
     */
    private Map memoryCache;
    /**
     * Below SDK 9, holds keys passed to remove. lookupCache checks this set before memoryCache, so
     * a pending removal wins over a cached value for the same key.
     */
    private Set removedKeys;

    public CachedPreferences(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
        if (Build.VERSION.SDK_INT < 9) {
            this.memoryCache = new HashMap();
            this.removedKeys = new HashSet();
        }
    }

    public final Map getAll() {
        return this.prefs.getAll();
    }

    /**
     * Each pair goes into one shared editor with z false, so applyValue neither caches nor commits
     * per pair. The loop caches each value itself, then one apply or one CommitBatchTask covers
     * the whole list. The keys list lets that task evict exactly these keys once the commit
     * returns.
     */
    public final void putBatch(List entries) {
        SharedPreferences.Editor editor = this.prefs.edit();
        List keys = new ArrayList();
        for (Pair pair : (List<Pair>) entries) {
            applyValue(editor, (String) pair.first, pair.second, false);
            keys.add(pair.first);
            cacheValue((String) pair.first, pair.second);
        }
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY).execute(new CommitBatchTask(this, editor, keys));
        }
    }

    /**
     * With z true, applyValue caches the value and applies or queues the commit itself.
     */
    public final void put(String str, Object obj) {
        applyValue(this.prefs.edit(), str, obj, true);
    }

    public final String getString(String str, String str2) {
        Object lookupCache = lookupCache(str);
        // For a key removed but not yet committed, getString returns the caller's default, like
        // the other getters.
        if (lookupCache == removedMarker) {
            return str2;
        }
        if (lookupCache != null) {
            return (String) lookupCache;
        }
        return this.prefs.getString(str, str2);
    }

    public final long getLong(String str, long j) {
        Object lookupCache = lookupCache(str);
        if (lookupCache == removedMarker) {
            return j;
        }
        if (lookupCache != null) {
            // The cached object is cast to the getter's type, so a value put as an Integer and
            // read here before its commit throws ClassCastException.
            return ((Long) lookupCache).longValue();
        }
        return this.prefs.getLong(str, j);
    }

    public final int getInt(String str, int i) {
        Object lookupCache = lookupCache(str);
        if (lookupCache == removedMarker) {
            return i;
        }
        if (lookupCache != null) {
            return ((Integer) lookupCache).intValue();
        }
        return this.prefs.getInt(str, i);
    }

    public final boolean getBoolean(String str, boolean z) {
        Object lookupCache = lookupCache(str);
        if (lookupCache == removedMarker) {
            return z;
        }
        if (lookupCache != null) {
            return ((Boolean) lookupCache).booleanValue();
        }
        return this.prefs.getBoolean(str, z);
    }

    /**
     * Below SDK 9 the key is marked removed before the commit is queued, so getters return the
     * caller's default at once.
     */
    public final void remove(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove(str);
        if (Build.VERSION.SDK_INT >= 9) {
            edit.apply();
            return;
        }
        markRemoved(str);
        commitAsync(edit, str);
    }

    /**
     * null is written as a null string. Values of any other type than the five handled add nothing
     * to the editor, though z still caches them and commits.
     */
    private final void applyValue(SharedPreferences.Editor editor, String str, Object obj, boolean z) {
        if (obj == null) {
            editor.putString(str, null);
        } else if (obj instanceof String) {
            editor.putString(str, (String) obj);
        } else if (obj instanceof Long) {
            editor.putLong(str, ((Long) obj).longValue());
        } else if (obj instanceof Integer) {
            editor.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Float) {
            editor.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Boolean) {
            editor.putBoolean(str, ((Boolean) obj).booleanValue());
        }
        if (z) {
            cacheValue(str, obj);
            if (Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                commitAsync(editor, str);
            }
        }
    }

    private synchronized void cacheValue(String str, Object obj) {
        if (Build.VERSION.SDK_INT < 9) {
            this.memoryCache.put(str, obj);
        }
    }

    /**
     * Returns removedMarker, a pending value, or null, where null means the caller must ask prefs.
     * On SDK 9 and later it always returns null.
     */
    private synchronized Object lookupCache(String str) {
        if (Build.VERSION.SDK_INT < 9) {
            if (this.removedKeys.contains(str)) {
                return removedMarker;
            }
            return this.memoryCache.get(str);
        }
        return null;
    }

    private synchronized void markRemoved(String str) {
        if (Build.VERSION.SDK_INT < 9) {
            this.removedKeys.add(str);
        }
    }

    /**
     * CommitBatchTask calls this after commit(). It clears each key from both maps, so the getters
     * then read the committed file.
     */
    final synchronized void evictKeys(List list) {
        if (Build.VERSION.SDK_INT < 9) {
            for (String str : (List<String>) list) {
                this.memoryCache.remove(str);
                this.removedKeys.remove(str);
            }
        }
    }

    /**
     * CommitKeyTask calls this once commit() returns. It clears memoryCache only.
     */
    final synchronized void evictKey(String str) {
        if (Build.VERSION.SDK_INT < 9) {
            this.memoryCache.remove(str);
        }
    }

    private final void commitAsync(SharedPreferences.Editor editor, String str) {
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY).execute(new CommitKeyTask(this, editor, str));
    }
}
