/*
 * Reads the package of the front-most task's top activity through ActivityManager, and toggles an
 * activity's window between full-screen and forced non-full-screen flags. Both paths turn any
 * failure into a neutral result instead of an exception: an empty package name or false.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.WindowManager;

import java.util.List;

/**
 * トップのアクティビティ関連.
 */
public final class TopActivityUtils {

    /**
     * 最前面Activityのパッケージ名を取得します.
     * @param context application context
     * @return トップアクティビティのパッケージ名.
     */
    public static String getTopPackageName(final Context context) {
        // Yields an empty string instead of null when the top activity cannot be determined, so
        // callers can compare without a null check.
        final ComponentName topActivity = getTopActivity(context);
        return topActivity == null ? "" : topActivity.getPackageName();
    }

    private static ComponentName getTopActivity(final Context context) {
        try {
            final ActivityManager activityManager
                    = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // Only one task is requested; the first entry, when present and non-null, supplies
                // the top activity.
                final List<ActivityManager.RunningTaskInfo> runningTaskInfos
                    = activityManager.getRunningTasks(1);
                if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                    if (runningTaskInfos.get(0) != null) {
                        return runningTaskInfos.get(0).topActivity;
                    }
                }
            }
        } catch (final Exception e) {
            // ignore exceptions
        }
        // Reached when the service is missing, the list is null or empty, its first entry is null,
        // or any exception was thrown.
        return null;
    }

    /**
     * 指定されたアクティビティにおいて全画面表示を設定します.
     * @param activity target activity
     * @param isHide true if make fullscreen
     * @return false if the activity is null or finishing, or an error occurs.
     */
    public static boolean setFullscreen(final Activity activity, final boolean isHide) {
        if (activity == null) {
            return false;
        }

        // Activity存在確認
        final boolean finishing = activity.isFinishing();
        try {
            if (finishing) {
                return false;
            }
            // 全画面に設定
            if (isHide) {
                // Each branch clears the opposite flag before adding its own, so after either call
                // only the requested flag of the FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN
                // pair is set by this method.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // 全画面解除
            else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

}
