package unnamed;

import android.content.Context;

/**
 * Keeps the application context and the screen level for the gallery's cache clearing.
 */
public class PushInitializer {
    static Context context;
    static PushType activityLevel = PushType.UNKNOWN;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    /**
     * The level of the screen about to open; a gallery opened at SUB level clears that level's
     * caches when it closes.
     */
    public static void setActivityLevel(PushType level) {
        activityLevel = level;
    }

    public void clearCache(PushType pushType) {
    }
}
