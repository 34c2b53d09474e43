/*
 * Periodically scans a platform-internal cache of open jar files, reached by reflection, and
 * closes and removes entries whose file name matches the app's APK pattern. run looks up the
 * static jarCache field, then repeatedly picks one matching entry under the map's lock, waits 10
 * seconds, removes it under the lock again and closes it, until none match; it repeats that scan
 * every 10 minutes for an hour. In non-release builds each removal is counted in a counter shared
 * by all instances and reported.
 */
package jp.quatenex.line.android.util;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import unnamed.BuildStage;
import unnamed.LogLevel;
import unnamed.ExceptionLogger;

public final class JarCacheMonitor implements Runnable
{
    private static final ExceptionLogger LOG = new ExceptionLogger("JarURLCacheMonitor", LogLevel.VERBOSE);

    static
    {
        // Release builds log only at INFO and above; other builds keep the VERBOSE level given at
        // construction.
        if (AppConfig.releaseType == BuildStage.RELEASE)
        {
            LOG.setLevel(LogLevel.INFO);
        }
    }

    /**
     * Calling it forces class initialization, which runs the static block above.
     */
    public static void initialize()
    {
    }

    /**
     * Shared across all monitors and threads; it only grows in non-release builds and feeds the
     * debug messages.
     */
    private volatile static int removedJarCount = 0;

    private String processName;
    private String appName;
    private String detail;
    private int index;

    public JarCacheMonitor(String processName, String appName, String detail, int index)
    {
        this.processName = processName;
        this.appName = appName;
        this.detail = detail;
        this.index = index;
    }

    /**
     * Tries the libcore class first and the Harmony class second; returns the static jarCache
     * field made accessible, or null when neither class loads or the field lookup fails, which
     * makes run exit.
     */
    private static Field findJarCacheField2()
    {
        Class clazz = null;
        try
        {
            clazz = Class.forName("libcore.net.url.JarURLConnectionImpl");
        }
        catch (Exception e)
        {
            // ignored.
        }
        if (clazz == null)
        {
            try
            {
                clazz = Class
                        .forName("org.apache.harmony.luni.internal.net.www.protocol.jar.JarURLConnectionImpl");
            }
            catch (Exception e)
            {
                // ignored.
            }
            if (clazz == null)
            {
                LOG.info("findJarCacheField() : class not found.");
                return null;
            }
        }
        try
        {
            Field f = clazz.getDeclaredField("jarCache");
            f.setAccessible(true);
            return f;
        }
        catch (Exception e)
        {
            LOG.error("findJarCacheField()", e);
        }
        return null;
    }

    @Override
    public final void run()
    {
        final long startTime = System.currentTimeMillis();
        // Repeat every 10 minutes until 60 minutes have passed
        while (true)
        {
            Field jarCacheField = findJarCacheField2();
            if (jarCacheField == null)
            {
                LOG.warn("jarCacheField not found.");
                return;
            }
            try
            {
                // Example: with appName "app", a cached file named "/data/app/app-1.apk" matches,
                // while "/data/app/other-1.apk" does not.
                Pattern pattern = Pattern.compile("^.*/" + appName + "-.*\\.apk$");

                // jarCache maps URL -> JarFile
                HashMap<URL, JarFile> jarCache = (HashMap<URL, JarFile>) jarCacheField.get(null);

                // Each pass removes at most one entry, and the search restarts from scratch
                // afterwards, so the map is never modified while it is being iterated.
                while (true)
                {
                    URL removeTargetUrl = null;
                    // Iteration and removal both happen while holding the map's monitor; the
                    // 10-second wait happens between the two locked blocks, so the lock is never
                    // held across the sleep.
                    synchronized (jarCache)
                    {
                        for (Map.Entry<URL, JarFile> item : jarCache.entrySet())
                        {
                            if (pattern.matcher(item.getValue().getName()).matches())
                            {
                                removeTargetUrl = item.getKey();
                                break;
                            }
                        }
                    }

                    if (removeTargetUrl == null)
                    {
                        break;
                    }

                    // wait 10 seconds before removing
                    try
                    {
                        Thread.sleep(10000);
                    }
                    catch (InterruptedException e)
                    {
                        // ignored.
                    }

                    JarFile jarFile;
                    synchronized (jarCache)
                    {
                        // The entry may already be gone after the wait, in which case remove
                        // returns null and nothing is closed.
                        jarFile = jarCache.remove(removeTargetUrl);
                    }
                    if (jarFile != null)
                    {
                        if (AppConfig.releaseType != BuildStage.RELEASE)
                        {
                            removedJarCount += 1;
                            LOG.debug("p({0}/{1}) jarFile <{2}> is removed. {3}{4}", index,
                                    processName, jarFile.getName(), detail, removedJarCount);
                            CrashReporter.report(
                                    new Exception(),
                                    "JarURLCacheMonitor debug",
                                    "p(" + index + "/" + processName + ") jarFile <" + jarFile.getName() + "> is removed. " + detail + removedJarCount,
                                    "JarURLCacheMonitor.run()"
                            );
                        }
                        // A failure here, or any other exception in the scan, is logged and ends
                        // run for good instead of waiting for the next round.
                        jarFile.close();
                    }
                }
            }
            catch (Exception e)
            {
                LOG.warn(e);
                return;
            }

            // Example: a scan finishing 61 minutes after startTime ends run; one finishing at 55
            // minutes sleeps 10 more minutes and scans once more.
            if(System.currentTimeMillis() - startTime >= 3600000)
                return;
            else
                try
                {
                    Thread.sleep(600000);
                }
                catch (InterruptedException e)
                {
                    // ignore
                }
        }
    }
}
