/*
 * Opens private SharedPreferences files whose names end with the current mid, so each mid reads
 * its own files. openPreferences also wraps the file in CachedPreferences and records the wrapper
 * in a singleton SparseArray keyed by the PrefFile ordinal. Opening the same file again replaces
 * the earlier wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class PreferenceProvider
{
    private static PreferenceProvider instance;
    private SparseArray cachedPreferences;

    static
    {
        instance = new PreferenceProvider();
    }

    public PreferenceProvider()
    {
        cachedPreferences = new SparseArray();
    }

    public static final SharedPreferences getDefaultPreferences()
    {
        // Resolves to a file named "default_" followed by the mid.
        return getPreferences("default");
    }

    public static final SharedPreferences getPreferences(String name)
    {
        Context app = ApplicationHolder.getApplication();
        return app.getSharedPreferences(buildFileName(name),
                Context.MODE_PRIVATE);
    }

    public static final SharedPreferences getPreferences(PrefFile file)
    {
        Context app = ApplicationHolder.getApplication();
        return app.getSharedPreferences(preferenceFileName(file),
                Context.MODE_PRIVATE);
    }

    public static final CachedPreferences openPreferences(PrefFile file)
    {
        Context app = ApplicationHolder.getApplication();
        SharedPreferences pref = app.getSharedPreferences(
                preferenceFileName(file), Context.MODE_PRIVATE);

        CachedPreferences cache = new CachedPreferences(pref);
        instance.cachedPreferences.put(file.ordinal(), cache);
        return cache;
    }

    private static final String preferenceFileName(PrefFile file)
    {
        // A null PrefFile falls back to the "default" name.
        return buildFileName((file == null) ? "default" : file.fileName);
    }

    private static final String buildFileName(String name)
    {
        // The mid is read on each call, so a later mid selects different files. Example: name
        // "default" and mid "u1" give "default_u1".
        return name + '_' + AppContext.getSettings().getMid();
    }
}
