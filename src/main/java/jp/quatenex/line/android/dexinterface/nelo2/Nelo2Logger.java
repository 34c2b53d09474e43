/*
 * Routes app diagnostics to an optional NELO2 logging service looked up through ServiceManager,
 * and tracks repeated launch failures. init either sets up the service at once, when debug config
 * is on, or keeps the message and user id until start, via reportFailuresOnLaunch, finds the
 * persisted failure count high enough. That persisted counter goes up by one on each launch and is
 * zeroed by resetFailureState. While the count is 4, 7, 10 and so on, recordStackTrace collects
 * caller frames into a shared list that is sent as the StabilityCode custom message. The log
 * methods are gated by isLoggingEnabled, and every service lookup swallows
 * ServiceUnavailableException, so logging silently does nothing when the service is absent.
 */
package jp.quatenex.line.android.dexinterface.nelo2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.common.ApplicationContextHolder;

import unnamed.FileUtils;
import unnamed.PrefFile;
import unnamed.CachedPreferences;
import unnamed.PrefManager;
import unnamed.ServiceManager;
import unnamed.ServiceType;
import unnamed.ServiceUnavailableException;
import unnamed.DebugConfig;
import unnamed.StorageUtils;
import unnamed.StringUtils;

public class Nelo2Logger
{
    /**
     * Non-null only after init ran with a message on a build without the debug-keystore asset;
     * each stability method checks it first, and it is also the lock that guards its own contents.
     */
    private static ArrayList stackTraces = null;
    /**
     * In-memory copy of the persisted FAILED_COUNT_ON_APP_LAUNCHING value; 0 means it has not been
     * loaded in this process, which lets reportFailuresOnLaunch bump the stored count only once
     * until resetFailureState zeroes it again.
     */
    private static int launchFailureCount = 0;
    /**
     * Message held back by init when service setup is deferred; cleared after
     * reportFailuresOnLaunch hands it to reportInitialInfo.
     */
    private static String pendingMessage = null;
    /**
     * Set only on the deferred path of init, so withUserId adds no prefix when init set up the
     * service immediately.
     */
    private static String userId = null;
    /**
     * Tri-state cache: null until first checked, then fixed for the process; volatile so the
     * unlocked read in isUsingDebugKeystore sees the value written under the lock.
     */
    private static volatile Boolean usingDebugKeystore = null;

    public static void init(Application application, final String message, final String mid)
    {
        // A debug-keystore build or a null message skips everything, leaving stackTraces null and
        // so turning off stability tracking as well.
        if (!isUsingDebugKeystore(application))
        {
            if (message != null)
            {
                stackTraces = new ArrayList(10);
                // Without debug config, setup is postponed to reportFailuresOnLaunch, and only
                // when stability tracking is enabled; with debug config on, the service is set up
                // right away.
                if (!DebugConfig.isDebugEnabled())
                {
                    if (ApplicationContextHolder.isStabilityTrackingEnabled())
                    {
                        pendingMessage = message;
                        userId = mid;
                    }
                }
                else
                {
                    reportInitialInfo(application, message, mid);
                }
            }
        }
    }

    /**
     * Initializes the service with the message and the app version, sets the user id if it is
     * non-empty, then attaches free internal space, database folder size and free external space
     * as custom messages. A ServiceUnavailableException, or any failure in the storage figures,
     * ends the work quietly, so callers never see an error.
     */
    private static void reportInitialInfo(Application application, final String message, final String mid)
    {
        try
        {
            // Kept when the package lookup fails, so the service still gets a version string.
            String version = "UNKNOWN";
            try
            {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                version = info.versionName;
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
            NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
            if (iface != null)
            {
                // Passes a fixed collector host and number along with the caller's message and
                // version.
                iface.init(application, "log-collector.example", 10006, message, version);
                if (StringUtils.isNotEmpty(mid))
                {
                    iface.setUserID(mid);
                }
                // Storage figures are best effort: any exception in this block is swallowed after
                // the service has already been initialized.
                try
                {
                    String intSpaceDir = Environment.getDataDirectory().getAbsolutePath();
                    String dbSizeDir = intSpaceDir + "/data/" + application.getPackageName() + "/databases";
                    // With no external storage the path is an empty string, which is passed on to
                    // getAvailableSpace as is.
                    String extSpaceDir = StorageUtils.isExternalStorageAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
                    // Integer division by 1048576 gives whole mebibytes and truncates: 1572864
                    // bytes reports 1.
                    long internalRemains = FileUtils.getAvailableSpace(intSpaceDir) / 1048576L;
                    long dbsize = FileUtils.getDirectorySize(new File(dbSizeDir)) / 1048576L;
                    long externalRemains = FileUtils.getAvailableSpace(extSpaceDir) / 1048576L;
                    // HashMap order is unspecified, so the three entries may be sent in any order.
                    Map map = new HashMap();
                    map.put("StabilityISpace", Long.toString(internalRemains));
                    map.put("StabilityDSize", Long.toString(dbsize));
                    map.put("StabilityESpace", Long.toString(externalRemains));
                    for (Map.Entry kv : (Set<Map.Entry>) map.entrySet())
                    {
                        String key = (String) kv.getKey();
                        String value = (String) kv.getValue();
                        Context ctx = ApplicationContextHolder.getApplication();
                        // Each entry re-checks isLoggingEnabled and fetches the service again, so
                        // these sizes are attached only while logging is on, even though init
                        // above ran regardless.
                        if (isLoggingEnabled(ctx))
                        {
                            try
                            {
                                NELO2DexInterface iface2 = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                                if (iface2 != null)
                                {
                                    iface2.putCustomMessage(key, value);
                                }
                            }
                            catch (ServiceUnavailableException e)
                            {
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }

            }
        }
        catch (ServiceUnavailableException e)
        {
        }
    }

    /**
     * Does its work only while the in-memory count is 0, that is on the first call or after
     * resetFailureState. It loads the persisted launch count, adds one and saves it. If the new
     * count triggers stability reporting and init deferred a message, it performs the deferred
     * setup now. Example: stored 3 becomes 4, a reporting count, so setup runs; stored 4 becomes 5
     * and the message stays pending.
     */
    public static void reportFailuresOnLaunch(Application application)
    {
        if (ApplicationContextHolder.isStabilityTrackingEnabled())
        {
            if (stackTraces != null)
            {
                if (launchFailureCount != 0)
                {
                    return;
                }
                else
                {
                    CachedPreferences prefs = PrefManager.getCachedPrefs(PrefFile.NELO_INFO);
                    launchFailureCount = prefs.getInt("FAILED_COUNT_ON_APP_LAUNCHING", 0);
                    launchFailureCount++;
                    prefs.put("FAILED_COUNT_ON_APP_LAUNCHING", Integer.valueOf(launchFailureCount));
                    if (shouldReportStability() && pendingMessage != null)
                    {
                        reportInitialInfo(application, pendingMessage, userId);
                        pendingMessage = null;
                    }
                }
            }
        }
    }

    /**
     * Marks the launch as successful. When a count was loaded, it clears the collected frames and
     * the StabilityCode message if reporting was active, then stores 0 so the next launch counts
     * from 1.
     */
    public static void resetFailureState()
    {
        if (ApplicationContextHolder.isStabilityTrackingEnabled())
        {
            if (stackTraces != null)
            {
                // A count of 0 means reportFailuresOnLaunch has not run in this process, so there
                // is nothing to reset.
                if (launchFailureCount <= 0)
                {
                    return;
                }
                else
                {
                    if (shouldReportStability())
                    {
                        synchronized (stackTraces)
                        {
                            stackTraces.size();
                            stackTraces.clear();
                            try
                            {
                                NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                                if (iface != null)
                                {
                                    iface.removeCustomMessage("StabilityCode");
                                }
                            }
                            catch (ServiceUnavailableException e)
                            {
                            }
                        }
                    }
                    // Reset happens whether or not reporting was active, so one successful launch
                    // restarts the whole sequence.
                    launchFailureCount = 0;
                    PrefManager.getCachedPrefs(PrefFile.NELO_INFO).put("FAILED_COUNT_ON_APP_LAUNCHING", Integer.valueOf(launchFailureCount));
                }
            }
        }
    }

    /**
     * True for counts 4, 7, 10 and so on, which are above 3 and one past a multiple of 3. Example:
     * 7 % 3 == 1 gives true, 8 % 3 == 2 gives false.
     */
    private static boolean shouldReportStability()
    {
        return (stackTraces != null) && (launchFailureCount > 3) && (launchFailureCount % 3 == 1);
    }

    /**
     * Returns the caller of recordStackTrace as text, or null when the stack is too shallow or
     * reading it fails; the fixed index holds only while this is called directly from
     * recordStackTrace.
     */
    private static String getCallerStackTrace()
    {
        String caller = null;
        try
        {
            // Element 4 is the method that called recordStackTrace()
            caller = Thread.currentThread().getStackTrace()[4].toString();
        }
        catch (Exception e)
        {
        }
        return caller;
    }

    /**
     * Only while shouldReportStability holds, appends the calling frame to the shared list and
     * resends the whole list as the StabilityCode custom message, so each call grows that message
     * until resetFailureState clears it.
     */
    public static void recordStackTrace()
    {
        if (ApplicationContextHolder.isStabilityTrackingEnabled())
        {
            boolean should = shouldReportStability();
            if (should)
            {
                String caller = getCallerStackTrace();
                if (caller != null)
                {
                    // stackTraces cannot be null here because shouldReportStability checked it;
                    // the lock keeps add and toString consistent with clear in resetFailureState.
                    synchronized (stackTraces)
                    {
                        stackTraces.add(caller.toString());
                        try
                        {
                            NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                            if (iface != null)
                            {
                                iface.putCustomMessage("StabilityCode", stackTraces.toString());
                            }
                        }
                        catch (ServiceUnavailableException e)
                        {
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefixes "mid=<id> " when a user id was stored, turning a null message into an empty one: id
     * u1 with a null message gives "mid=u1 ". Without an id the message comes back unchanged, null
     * included.
     */
    private static String withUserId(String message)
    {
        if (userId != null && userId.length() != 0)
        {
            message = String.format("mid=%s %s", new Object[]{userId, (message != null) ? message : ""});
        }
        return message;
    }

    /**
     * Sends at info level only when isLoggingEnabled; only the format argument gets the user id
     * prefix, and the other arguments pass through unchanged. The warn, error, fatal and crash
     * variants below follow the same path.
     */
    public static void logInfo(Throwable ex, String subject, String format, String valueX)
    {
        Context ctx = ApplicationContextHolder.getApplication();
        if (isLoggingEnabled(ctx))
        {
            try
            {
                NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                if (iface != null)
                {
                    iface.info(ex, subject, withUserId(format), valueX);
                }
            }
            catch (ServiceUnavailableException e)
            {
            }
        }
    }

    /**
     * Warn-level counterpart of logInfo; both report overloads route here.
     */
    public static void logWarn(Throwable ex, String subject, String format, String valueX)
    {
        Context ctx = ApplicationContextHolder.getApplication();
        if (isLoggingEnabled(ctx))
        {
            try
            {
                NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                if (iface != null)
                {
                    iface.warn(ex, subject, withUserId(format), valueX);
                }
            }
            catch (ServiceUnavailableException e)
            {
            }
        }
    }

    /**
     * Error-level counterpart of logInfo, used by reportError.
     */
    public static void logError(Throwable ex, String subject, String format, String valueX)
    {
        Context ctx = ApplicationContextHolder.getApplication();
        if (isLoggingEnabled(ctx))
        {
            try
            {
                NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                if (iface != null)
                {
                    iface.error(ex, subject, withUserId(format), valueX);
                }
            }
            catch (ServiceUnavailableException e)
            {
            }
        }
    }

    /**
     * Fatal-level counterpart of logInfo, used by reportFatal.
     */
    public static void logFatal(Throwable ex, String subject, String format, String valueX)
    {
        Context ctx = ApplicationContextHolder.getApplication();
        if (isLoggingEnabled(ctx))
        {
            try
            {
                NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                if (iface != null)
                {
                    iface.fatal(ex, subject, withUserId(format), valueX);
                }
            }
            catch (ServiceUnavailableException e)
            {
            }
        }
    }

    /**
     * Crash-level send with null as the fourth argument; gated the same way as logInfo.
     */
    public static void logCrash(Throwable ex, String subject, String format)
    {
        Context ctx = ApplicationContextHolder.getApplication();
        if (isLoggingEnabled(ctx))
        {
            try
            {
                NELO2DexInterface iface = (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
                if (iface != null)
                {
                    iface.crash(ex, subject, withUserId(format), null);
                }
            }
            catch (ServiceUnavailableException e)
            {
            }
        }
    }

    /**
     * Passes appId as init's message and logId as its user id.
     */
    public static void initialize(Application application, String appId, String logId)
    {
        init(application, appId, logId);
    }

    /**
     * Call after initialize; before that, stackTraces is null and this does nothing.
     */
    public static void start(Application application)
    {
        reportFailuresOnLaunch(application);
    }

    /**
     * Warn level with null as the fourth argument.
     */
    public static void report(Throwable ex, String subject, String message)
    {
        logWarn(ex, subject, message, null);
    }

    public static void report(Throwable ex, String subject, String message, String where)
    {
        logWarn(ex, subject, message, where);
    }

    public static void reportError(Throwable ex, String subject, String message, String where)
    {
        logError(ex, subject, message, where);
    }

    public static void reportFatal(Throwable ex, String subject, String message)
    {
        logFatal(ex, subject, message, null);
    }

    /** Custom key/value pairs sent with later logs; does nothing when the service is absent. */
    public static void putCustomMessage(String key, String value)
    {
        // Not gated by isLoggingEnabled, unlike the log methods, so the key is set whenever the
        // service exists, debug-keystore builds included.
        NELO2DexInterface iface = getServiceOrNull();
        if (iface != null)
        {
            iface.putCustomMessage(key, value);
        }
    }

    /**
     * Same ungated path as putCustomMessage.
     */
    public static void removeCustomMessage(String key)
    {
        NELO2DexInterface iface = getServiceOrNull();
        if (iface != null)
        {
            iface.removeCustomMessage(key);
        }
    }

    public static void clearCustomMessages()
    {
        NELO2DexInterface iface = getServiceOrNull();
        if (iface != null)
        {
            iface.clearCustomMessages();
        }
    }

    /**
     * Turns a ServiceUnavailableException into null, so callers need only a null check.
     */
    private static NELO2DexInterface getServiceOrNull()
    {
        try
        {
            return (NELO2DexInterface) ServiceManager.getInstance().getService(ServiceType.NELO2);
        }
        catch (ServiceUnavailableException e)
        {
            return null;
        }
    }

    /**
     * False for any debug-keystore build; otherwise follows DebugConfig, so nothing is logged
     * unless debug config is on.
     */
    private static boolean isLoggingEnabled(Context context)
    {
        if (isUsingDebugKeystore(context))
        {
            return false;
        }

        return DebugConfig.isDebugEnabled();
    }

    // A build signed with the debug keystore ships the "using.debug.keystore" asset
    private static boolean isUsingDebugKeystore(Context context)
    {
        // Unlocked read once the result is cached.
        if (Nelo2Logger.usingDebugKeystore != null)
        {
            return Nelo2Logger.usingDebugKeystore;
        }

        // Checks again under the lock because another thread may have filled the cache while this
        // one waited.
        synchronized (Nelo2Logger.class)
        {
            if (Nelo2Logger.usingDebugKeystore == null)
            {
                // Needs a Context with resources on the first call; later calls ignore it.
                AssetManager assets = context.getResources().getAssets();
                InputStream is = null;

                try
                {
                    try
                    {
                        is = assets.open("using.debug.keystore");
                        if (is != null)
                        {
                            Nelo2Logger.usingDebugKeystore = true;
                        }
                        else
                        {
                            Nelo2Logger.usingDebugKeystore = false;
                        }
                    }
                    catch (Exception e)
                    {
                        // AssetManager.open throws when the asset is absent, so this is the usual
                        // outcome for builds that lack it.
                        Nelo2Logger.usingDebugKeystore = false;
                    }
                }
                finally
                {
                    // The stream is opened only to test that the asset is present, and it is
                    // closed here whenever it was opened.
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return Nelo2Logger.usingDebugKeystore;
        }
    }
}
