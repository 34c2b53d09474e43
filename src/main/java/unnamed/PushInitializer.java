package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the gallery's cache clearing.
 */
public class PushInitializer {
    static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public void clearCache(PushType pushType) {
    }
}
