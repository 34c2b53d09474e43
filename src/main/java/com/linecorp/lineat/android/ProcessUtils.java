/*
 * Tells which of the app's three processes is running, and finds or kills processes by name
 * through ActivityManager's list of running app processes. The current process name is looked up
 * from LineAtApplication and cached in currentProcessName; until a lookup succeeds, each check
 * asks again. restartApp schedules the launch activity with AlarmManager and then kills all three
 * processes.
 */
package com.linecorp.lineat.android;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class ProcessUtils {
    private static final String ACCOUNT_PROCESS = "com.linecorp.lineat.android:account";
    private static final String TRANSCODING_PROCESS = "com.linecorp.lineat.android:transcoding";
    /**
     * Cached after the first lookup that finds a process name; later checks compare against it.
     */
    private static String currentProcessName;
    /**
     * Built once at class load as "lineat.process.LineAtProcess:" followed by the process name.
     */
    private static final String PROCESS_TAG;

    static {
        StringBuilder builder = new StringBuilder("lineat.process.LineAtProcess:");
        String processName;
        // Any process that is neither the main nor the account process is tagged as transcoding,
        // including when the name lookup failed.
        if (isCurrentProcess("com.linecorp.lineat.android")) {
            processName = "com.linecorp.lineat.android";
        } else if (isCurrentProcess(ACCOUNT_PROCESS)) {
            processName = ACCOUNT_PROCESS;
        } else {
            processName = TRANSCODING_PROCESS;
        }

        PROCESS_TAG = builder.append(processName).toString();
    }

    public static final boolean isMainProcess() {
        return isCurrentProcess("com.linecorp.lineat.android");
    }

    public static final boolean isAccountProcess() {
        return isCurrentProcess("com.linecorp.lineat.android:account");
    }

    public static final int killAccountProcess() {
        return killProcess(ACCOUNT_PROCESS, false);
    }

    public static final int killAccountProcessAndWait() {
        return killProcess("com.linecorp.lineat.android:account", true);
    }

    /**
     * Returns the killed pid, or -1 when no running process has that name. With wait set, it polls
     * every 50 ms until that pid is no longer listed under the name, with no time limit.
     */
    private static final int killProcess(String processName, boolean wait) {
        int pid = getPid(processName);
        if (pid < 0) {
            return pid;
        } else {
            if (pid >= 0) {
                android.os.Process.killProcess(pid);
            }

            if (wait) {
                do {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException ignored) {

                    }
                } while (getPid(processName) == pid);
            }

            return pid;
        }
    }

    /**
     * Schedules the launch activity to start 500 ms from now; for example, at a wall time of
     * 1,000,000 ms the alarm fires at 1,000,500. It then kills the account, main and transcoding
     * processes.
     */
    public static final void restartApp() {
        Context ctx = ApplicationHolder.getApplication();

        Intent startIntent = (new Intent(ctx, LineAtLaunchActivity.class)).setFlags(67108864);
        PendingIntent startPendingIntent = PendingIntent.getActivity(ctx, 0, startIntent, 0);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(1, System.currentTimeMillis() + 500L, startPendingIntent);
        // A caller still alive after these kills is then held for 30,000 ms before returning.
        killProcess("com.linecorp.lineat.android:account", false);
        killProcess("com.linecorp.lineat.android", false);
        killProcess(TRANSCODING_PROCESS, false);

        try {
            Thread.sleep(30000L);
        } catch (InterruptedException ignored) {

        }
    }

    public static final int getAccountPid() {
        return getPid("com.linecorp.lineat.android:account");
    }

    /**
     * -1 marks a missing process, which killProcess treats as nothing to kill.
     */
    private static int getPid(String process) {
        ActivityManager.RunningAppProcessInfo info = findRunningProcess(process);
        return info != null ? info.pid : -1;
    }

    /**
     * Linear search by exact process name; returns the first match, or null if there is none.
     */
    private static RunningAppProcessInfo findRunningProcess(String process) {
        Context ctx = ApplicationHolder.getApplication();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();

        RunningAppProcessInfo target = null;
        Iterator<RunningAppProcessInfo> it = processes.iterator();
        while (it.hasNext()) {
            RunningAppProcessInfo each = it.next();
            if (each.processName.equals(process)) {
                target = each;
                break;
            }
        }

        return target;
    }

    public static final boolean isAccountProcessForeground() {
        RunningAppProcessInfo info = findRunningProcess("com.linecorp.lineat.android:account");
        // True only when the account process is running and its importance equals 100.
        return info != null && info.importance == 100;
    }

    /**
     * On first use, reads the name from LineAtApplication.getCurrentProcessInfo and caches it. If
     * the held application is not a LineAtApplication, or no info or name is found, it returns
     * false and caches nothing, so the next call retries.
     */
    private static final boolean isCurrentProcess(String processName) {
        boolean result;
        if (currentProcessName == null) {
            Application ctx = ApplicationHolder.getApplication();

            ActivityManager.RunningAppProcessInfo info;
            if (ctx instanceof LineAtApplication) {
                LineAtApplication app = (LineAtApplication) ctx;
                info = app.getCurrentProcessInfo();
                // The assignment inside the condition caches the name before it is compared.
                result = info != null && (currentProcessName = info.processName) != null && (currentProcessName.equals(processName));
            } else {
                result = false;
            }
        } else {
            result = currentProcessName.equals(processName);
        }
        return result;
    }
}
