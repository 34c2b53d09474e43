/*
 * Holds a lazily created StatusUpdateLoader shared through getInstance, and passes the build stage
 * read from AppConfig.releaseType to AppSetup for both setup and teardown.
 */
package unnamed;

import android.content.Context;

import jp.quatenex.line.android.AppConfig;

public final class ConfigHolder
{
    private static volatile StatusUpdateLoader instance = null;

    public static StatusUpdateLoader getInstance()
    {
        // The loader is created on the first call, and later calls return that same object.
        if(instance == null)
        {
            instance = new StatusUpdateLoader();
        }
        return instance;
    }

    public static void initialize(Context context)
    {
        AppSetup.init(context, getEnvironment());
    }

    public static void shutdown(Context context)
    {
        // Teardown goes through AppSetup.setup with the same stage that initialize passes to
        // AppSetup.init.
        AppSetup.setup(context, getEnvironment());
    }

    private static BuildStage getEnvironment()
    {
        BuildStage configured = AppConfig.releaseType;
        BuildStage release = BuildStage.RELEASE;
        return AppConfig.releaseType;
    }
}
