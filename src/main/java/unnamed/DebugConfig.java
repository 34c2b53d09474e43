/*
 * Static debug switches; isDebugEnabled gates Logger.debugTrace and debugDump, and here the flag
 * can only be cleared.
 */
package unnamed;

public final class DebugConfig {

    private static volatile boolean debugEnabled = false;
    private static volatile BuildStage defaultStage = BuildStage.RELEASE;
    private static volatile boolean logEnabled = true;
    private static volatile BuildStage stage = BuildStage.RELEASE;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void disableDebug() {
        debugEnabled = false;
    }
}
