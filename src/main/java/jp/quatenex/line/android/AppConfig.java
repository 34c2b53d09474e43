/*
 * Sets up app-wide constants and global server settings once, when the class is first used. The
 * static block builds the loggers, reads the generated build config, fixes the build stage and
 * application type, pushes host, port and proxy values into ServerConfig, resets the token expiry
 * and passes the application type name to DeviceInfoUtil. Those calls run in the order written
 * during class initialization, so later code sees them already applied. The stage helpers compare
 * only the fixed releaseType, so they give the same answer for the whole run.
 */
package jp.quatenex.line.android;

import com.linecorp.lineat.android.BuildConfig;

import java.util.UUID;

import unnamed.ApplicationType;
import unnamed.BuildStage;
import unnamed.DeviceInfoUtil;
import unnamed.LogLevel;
import unnamed.Logger;
import unnamed.ExceptionLogger;
import unnamed.ServerConfig;
import unnamed.AccessTokenManager;

public final class AppConfig
{
    public static final ExceptionLogger daoLog;
    public static final Logger commonLog;
    public static final Logger settingsLog;
    public static String marketUrl;
    /**
     * Reads constants of the generated build config by field name; see StaticFieldReader for how
     * values become strings.
     */
    public static final StaticFieldReader buildConfig;
    public static final BuildStage releaseType;
    public static final BuildStage buildPhase;
    public static final String UPDATE_URL = "market://details?id=" + BuildConfig.APPLICATION_ID;
    public static final String TERMS_OF_USE_URL = BuildConfig.URL_PREFIX_TOS;
    public static final String GUIDELINES_URL = BuildConfig.URL_GUIDELINE;
    public static final ApplicationType bizType;
    public static final UUID firstUuid = UUID.fromString("2E1E75A4-32AC-41F0-8ED0-43C2DB71947D");
    public static final UUID secondUuid = UUID.fromString("3E607C35-C306-439F-B9FB-AD979FC86F8F");

    static
    {
        daoLog = new ExceptionLogger("DAO", LogLevel.VERBOSE);
        commonLog = new Logger("Common");
        settingsLog = new Logger("Settings");
        marketUrl = "https://market.android.com/details?id=jp.quatenex.line.android";
        buildConfig = new StaticFieldReader(BuildConfig.class);
        // valueOf throws IllegalArgumentException if the enum has no such name, which would fail
        // initialization of the whole class.
        releaseType = BuildStage.valueOf("RELEASE");
        // Must follow the releaseType assignment: a static final read before it is set would stay
        // unset here.
        buildPhase = releaseType;
        bizType = ApplicationType.valueOf("BIZANDROID");
        // Runs only once per class load, so these server values are in place before any other
        // member of this class is used.
        ServerConfig.setServer("api-main.example", "api-alt.example");
        ServerConfig.setDefaultPorts();
        ServerConfig.setBackupPorts();
        ServerConfig.setProxyUser("files.example");
        ServerConfig.setProxyHost("storage.example");
        ServerConfig.setProxyAddress("http://packs.example");
        ServerConfig.setProxyPassword("store.example");
        AccessTokenManager.resetExpiry();
        String s;
        if (bizType == null)
        {
            s = null;
        } else
        {
            s = bizType.toString();
        }
        DeviceInfoUtil.setAppName(s);
    }

    /**
     * With releaseType fixed to RELEASE this returns false, for example, because only BETA and
     * ALPHA count.
     */
    public static boolean isAlphaOrBeta()
    {
        return releaseType == BuildStage.BETA || releaseType == BuildStage.ALPHA;
    }

    public static boolean isBetaOrAlpha()
    {
        return isAlphaOrBeta();
    }

    public static boolean isDebugMode()
    {
        return BuildConfig.DEBUG;
    }
}
