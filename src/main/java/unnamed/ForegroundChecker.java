package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * Tells whether a process of this app runs in the foreground.
 */
public final class ForegroundChecker {
    private static final ForegroundChecker instance = new ForegroundChecker();

    public static ForegroundChecker getInstance() {
        return instance;
    }

    public final boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (RunningAppProcessInfo info : processes) {
            if (info.processName.startsWith(packageName) && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
