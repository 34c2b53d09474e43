/*
 * Holds app-wide state (context, build phase and a user-agent string) and runs the startup wiring.
 * init calls setup first, which stores the context and prepares formatters, error reporting,
 * density and screen config. init then loads configuration, raises log levels outside release,
 * registers a video image loader with ServiceLocator and turns on StrictMode for alpha and beta
 * builds. getResourceString and getAppName depend on the context that setup stores.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

public final class AppSetup {

    /**
     * Stays ALPHA until setup replaces it.
     */
    private static BuildStage buildPhase = BuildStage.ALPHA;

    private static Context context;

    /**
     * User-agent string built from the context. It stays null until a build succeeds.
     */
    private static String appProperty;

    private static final ExceptionLogger logger = MyHomeLogs.basicLogger;

    public static BuildStage getBuildPhase() {
        return buildPhase;
    }

    public static String getResourceString(final int resId) {
        // Throws NullPointerException if called before setup has stored a context.
        return context.getString(resId);
    }

    public static void init(Context context, final BuildStage buildPhase) {
        AppSetup.setup(context, buildPhase);

        logger.debug("Timeline/MyHome application build phase set to: {0}", AppSetup.buildPhase);

        ConfigInitializer.init(context);
        // setup() already set ExceptionLogger to VERBOSE outside RELEASE. These two calls raise the other
        // log configurations to match.
        if (AppSetup.buildPhase != BuildStage.RELEASE) {
            ConfigInitializer.setLogLevel(LogLevel.VERBOSE);
            Logger.setLevel(LogLevel.VERBOSE);
        }

        final PassthroughRequestFilter defaultFilter = new PassthroughRequestFilter();
        // Registered under key 101 in ServiceLocator so other code can look this loader up.
        final ImageLoader myHomeVideoImageLoader = new ImageLoader("myhome_video", CachedHostNameResolver.getInstance(), defaultFilter);
        ServiceLocator.register(101, myHomeVideoImageLoader);

        if (BuildStage.ALPHA.equals(AppSetup.buildPhase)
                || BuildStage.BETA.equals(AppSetup.buildPhase)) {
            // Alpha and beta only: every thread and VM check is logged and sent to the DropBox
            // service, and no penalty stops the app.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll()
                    .penaltyLog().penaltyDropBox().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog()
                    .penaltyDropBox().build());
        }

    }

    /**
     * setup can run without init, and it always overwrites the stored context and phase.
     */
    public static void setup(Context context, final BuildStage buildPhase) {
        AppSetup.context = context;
        AppSetup.buildPhase = buildPhase;

        // A failure here is only logged, and getAppName tries the build again later.
        loadAppProperty(context);
        TimestampFormatter.setContext(context);
        PluralFormatter.initialize(context);
        ErrorReporter.init(context);
        DensityUtil.loadDensity(context);
        MyHomeConfig.getInstance().updateScreenBase(context);
        // RELEASE logs warnings and above, and any other phase logs everything.
        if (buildPhase == BuildStage.RELEASE) {
            ExceptionLogger.setLevel(LogLevel.WARN);
        } else {
            ExceptionLogger.setLevel(LogLevel.VERBOSE);
        }
    }

    public static String getAppName() {
        String name;
        if (StringUtils.isNotEmpty(appProperty)) {
            name = AppSetup.appProperty;
        } else {
            // When the stored string is empty, each call tries the build again and returns
            // "android" if the string is still empty.
            loadAppProperty(context);
            name = "android";
            if (!StringUtils.isEmpty(appProperty)) {
                name = AppSetup.appProperty;
            }
        }
        return name;
    }

    public static Context getContext() {
        return context;
    }

    private static void loadAppProperty(Context context) {
        try {
            // Any exception is logged and swallowed, which leaves the previous value in place.
            appProperty = UserAgentBuilder.build(context, "androidapp.line");
        } catch (final Exception e) {
            logger.error(e);
        }
    }

}
