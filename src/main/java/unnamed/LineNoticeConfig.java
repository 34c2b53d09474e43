/*
 * Holds the notice module's process-wide settings in static volatile fields. init stores the
 * application context, which getAppContext, savePref and openResource depend on. The version,
 * language and country getters fill themselves when empty. The language, country and user-hash
 * setters also persist through PrefStore, and overwriting a different non-empty stored value calls
 * ConfigRefresher.refresh. The interval and board setters only forward to the notification, board
 * and scheduler classes, clamping values below 1.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.board.NoticeBoardConfig;
import jp.quatenex.common.android.notice.notification.NoticeConfig;

/**
 * <p>
 * Class for holding plugin resource.
 * </p>
 */
public class LineNoticeConfig {
    /**
     * Reported by isInitialized; resetInitialized clears it.
     */
    private static volatile boolean initialized = false;

    /**
     * Holds the application context, not the one passed to init, so the stored reference outlives
     * any single activity.
     */
    private static volatile Context appContext;

    /**
     * When set, openResource takes its stream from this provider instead of a class loader.
     */
    private static volatile ResourceProvider resourceProvider;
    private static volatile String resourceRoot = "line_notice_resources/";

    /*
     * -------------------------------------------------------------------------
     * Fields used for API
     * -------------------------------------------------------------------------
     */
    private static volatile ServerMode serverMode = ServerMode.REAL;

    private static volatile ProviderType providerType = ProviderType.LINE3RD;
    /**
     * Empty string means "not yet known" for this and the string fields below; getVersionName,
     * getLanguage and getCountry refill their field whenever it is empty.
     */
    private static volatile String appId = "";

    private static volatile String versionName = "";
    private static volatile String language = "";
    private static volatile String country = "";
    private static volatile String displayLanguage = "";
    private static volatile BoardInfo boardInfo;
    private static volatile String market = "googleplay";

    private static volatile String noticeKey = "";

    private static volatile String userId = "";

    /**
     * Whatever map setExtras is given is kept and returned by getExtras as is.
     */
    private static volatile Map extras;
    /**
     * Returned unchanged by getTimeout; nothing in this class changes it.
     */
    private static volatile int timeout = 20000;
    private static volatile boolean bannerShown = false;
    private static volatile boolean newly = false;
    /**
     * Null until setListener runs or getListener installs the default.
     */
    private static volatile BaseNoticeListener listener = null;


    /**
     * A null context is ignored, so init(null) keeps any context stored earlier.
     */
    public static final void init(final Context context) {
        setAppContext(context);
    }

    /**
     * Returns the global application context information.
     *
     * @return context
     */
    public static final synchronized Context getAppContext() {
        // Throwing here is how savePref detects that init has not run with a non-null context.
        if (appContext == null) {
            NoticeLoggers.LOG.info("LineNoticeConfig context is null");
            throw new RuntimeException("LineNoticeConfig context is null");
        }
        return appContext;
    }

    /**
     * Sets the global application context information.
     *
     * @param context context
     */
    private static synchronized void setAppContext(final Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    /**
     * Sets the process callback of various events.
     *
     * @param listener
     */
    public static final synchronized void setListener(final NoticeListener listener) {
        // Any NoticeListener is wrapped in ListenerAdapter so the stored field is always a
        // BaseNoticeListener.
        setListener(new ListenerAdapter(listener));
    }

    private static synchronized void setListener(final BaseNoticeListener listener) {
        LineNoticeConfig.listener = listener;
    }

    public static final BaseNoticeListener getListener() {
        // The first call with no listener set installs DefaultNoticeListener, wrapped the same way
        // as setListener, and later calls return that same instance.
        if (listener == null) {
            final DefaultNoticeListener defaultListener = new DefaultNoticeListener();
            listener = new ListenerAdapter(defaultListener);
        }
        return listener;
    }

    /**
     * Returns whether the plugin has already been initialized.
     *
     * @return whether the initial processing has been finished or not
     */
    public static final boolean isInitialized() {
        return initialized;
    }

    /**
     * Reset the initialization flag of the plugin.
     */
    public static final void resetInitialized() {
        initialized = false;
    }

    public static ServerMode getServerMode() {
        return serverMode;
    }

    public static void setServerMode(final ServerMode serverMode) {
        LineNoticeConfig.serverMode = serverMode;
    }

    public static ProviderType getProviderType() {
        return providerType;
    }

    public static void setProviderType(final ProviderType providerType) {
        LineNoticeConfig.providerType = providerType;
    }

    /**
     * Returns version.
     *
     * @return version name
     */
    public static String getVersionName() {
        if (NoticeTextUtils.isEmpty(versionName)) {
            // A failed read yields "", so the package lookup is retried on every call until it
            // returns a name.
            versionName = readAppVersionName();
        }
        return versionName;
    }

    private static String readAppVersionName() {
        // Reads the field directly rather than calling getAppContext, so a missing context gives
        // "" instead of an exception.
        final Context context = appContext;
        if (context == null) {
            return "";
        }
        try {
            final String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A package can have no versionName; mapping null to "" keeps callers from seeing
            // null.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sets version name.
     *
     * @param value
     */
    public static void setVersionName(final String value) {
        versionName = value;
    }

    /**
     * Returns languages. <br>
     * (ex. <code>zh</code>, <code>ko</code>, <code>ja</code>, <code>en</code>)
     *
     * @return language
     */
    public static String getLanguage() {
        if (NoticeTextUtils.isEmpty(language)) {
            // Goes through setLanguage so the detected value is also persisted and can trigger a
            // refresh.
            setLanguage(LocaleDetector.getLanguage(null));
        }
        return language;
    }

    /**
     * Sets language. <br>
     * (ex. <code>zh</code>, <code>ko</code>, <code>ja</code>, <code>en</code>)
     *
     * @param value
     */
    public static void setLanguage(final String value) {
        language = value;
        savePref("pref_lang", value);
    }

    /**
     * Returns the country code. <br>
     * (ex. <code>JP</code>, <code>KR</code>, <code>TW</code>, <code>US</code>)
     *
     * @return country code
     */
    public static String getCountry() {
        if (NoticeTextUtils.isEmpty(country)) {
            // Same as getLanguage: the detected country is saved through setCountry.
            setCountry(LocaleDetector.getCountry(null));
        }
        return country;
    }

    /**
     * Sets the country code. <br>
     * (ex. <code>JP</code>, <code>KR</code>, <code>TW</code>, <code>US</code>)
     *
     * @param value country code
     */
    public static void setCountry(final String value) {
        country = value;
        savePref("pref_country", value);
    }

    public static void setDisplayLanguage(final String value) {
        displayLanguage = value;
    }

    public static void setBoardInfo(final BoardInfo info) {
        boardInfo = info;
    }

    public static String getMarket() {
        return market;
    }

    public static void setMarket(final String value) {
        market = value;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(final String appId) {
        LineNoticeConfig.appId = appId;
    }

    public static Map getExtras() {
        return extras;
    }

    public static void setExtras(Map extras) {
        LineNoticeConfig.extras = extras;
    }

    public static void setUserId(String userId) {
        LineNoticeConfig.userId = userId;

        // Stores an empty string under pref_user_id, not the id itself, and writes it directly,
        // bypassing savePref's context check and refresh.
        PrefStore.putString("pref_user_id", "");
        // The user hash goes through savePref, so replacing a different stored hash triggers
        // ConfigRefresher.refresh.
        savePref("pref_user_hash", UserHashes.getUserHash());
    }

    public static String getUserId() {
        return userId;
    }

    private static void savePref(final String key, final String value) {
        try {
            // Used only as a check: without a context, the value stays in memory and nothing is
            // persisted or refreshed.
            getAppContext();
        } catch (Exception e) {
            return;
        }
        final String now = PrefStore.getString(key, "");
        PrefStore.putString(key, value);
        // Refreshes only when a non-empty previous value differs ignoring case; e.g. stored "ja"
        // then "JA" does nothing, "ja" then "en" refreshes, and a first save over "" does not.
        if (NoticeTextUtils.isNotEmpty(now) && !now.equalsIgnoreCase(value)) {
            ConfigRefresher.refresh();
        }
    }

    public static InputStream openResource(final String resourcePath) {
        // Copied to a local so a concurrent change cannot null the field between the check and the
        // call.
        final ResourceProvider provider = resourceProvider;
        if (provider != null) {
            return provider.openStream();
        }
        final Context context = appContext;
        if (context != null) {
            // Both class-loader branches return null when the resource does not exist.
            return context.getClassLoader().getResourceAsStream(resourcePath);
        } else {
            return LineNoticeConfig.class.getClassLoader().getResourceAsStream(resourcePath);
        }
    }

    public static void setNotificationInterval(long millis) {
        NoticeConfig.setPollingInterval(millis);
    }

    public static void setNotificationReceiver(Class cls) {
        NoticeConfig.setActivityClass(cls);
    }

    public static void setBoardListener(BoardListener l) {
        BoardManager.setBoardListener(l);
    }

    public static void setBoardActivity(Class cls) {
        NoticeBoardConfig.setActivityClass(cls);
    }

    public static void setBoardInterval(long millis) {
        // Values below 1 become 1, e.g. 0 or -5 both pass 1 to NoticeBoardConfig.
        long value = millis < 1 ? 1 : millis;

        NoticeBoardConfig.setInterval(value);
    }

    public static void setMinInterval(long minutes) {
        long value = minutes;

        // Same clamp as setBoardInterval but logged; the value reaches IntervalScheduler as
        // minutes.
        if (minutes < 1) {
            NoticeLoggers.LOG.debug("min interval 1");
            value = 1;
        }

        IntervalScheduler.setMinInterval(value);
    }

    public static String getNoticeKey() {
        return noticeKey;
    }

    public static boolean isNewly() {
        return newly;
    }

    public static void clearNewly() {
        newly = false;
    }

    public static void clearBannerShown() {
        LineNoticeConfig.bannerShown = false;
    }

    public static boolean isBannerShown() {
        return bannerShown;
    }

    public static String getResourceRoot() {
        return resourceRoot;
    }

    public static int getTimeout() {
        return timeout;
    }
}
