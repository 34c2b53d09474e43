/*
 * Works out which of the app's two processes, the main process or the ":account" process, the code
 * is running in, and finds, kills or restarts them through ActivityManager. The current process
 * name is read once from LineAtApplication and cached in a static field, which the static
 * initializer, isMainProcess and isAccountProcess all depend on. Pids come from a scan of the
 * running-process list, and -1 means the named process was not found. Restarting schedules the
 * launch activity on an alarm, then kills both processes.
 */
package com.linecorp.lineat.android;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.Iterator;

import jp.quatenex.line.android.common.AppContextProvider;

public final class LineAtProcessHelper
{
    /**
     * Cached on the first lookup that yields a process name; while it stays null, every
     * isCurrentProcessName call repeats the lookup.
     */
    private static String currentProcessName;
    private static final String processTag;

    /**
     * Computed once at class load; any process that is not the main one, including one whose name
     * could not be read, gets the account suffix, e.g.
     * "lineat.process.LineAtProcess:com.linecorp.lineat.android:account".
     */
    static
    {
        final StringBuilder append = new StringBuilder().append("lineat.process.LineAtProcess:");
        String s;
        if (isCurrentProcessName("com.linecorp.lineat.android"))
        {
            s = "com.linecorp.lineat.android";
        }
        else
        {
            s = "com.linecorp.lineat.android:account";
        }
        processTag = append.append(s).toString();
    }

    public static final boolean isMainProcess()
    {
        return isCurrentProcessName("com.linecorp.lineat.android");
    }

    public static final boolean isAccountProcess()
    {
        return isCurrentProcessName("com.linecorp.lineat.android:account");
    }

    public static final int killAccountProcess()
    {
        return killProcessByName("com.linecorp.lineat.android:account", false);
    }

    public static final int killAccountProcessAndWait()
    {
        return killProcessByName("com.linecorp.lineat.android:account", true);
    }

    /**
     * Returns the pid that was found, or -1 when no running process has that name, in which case
     * nothing is killed and no wait happens.
     */
    private static final int killProcessByName(final String s, final boolean b)
    {
        final int pid = getPid(s);
        if (pid >= 0)
        {
            if (pid >= 0)
            {
                android.os.Process.killProcess(pid);
            }
            // When waiting is requested, this polls every 50 ms and ends only once the name no
            // longer maps to the same pid; an interrupt is swallowed and the polling continues.
            if (b)
            {
                // Wait until the process with this pid is gone.
                do
                {
                    try
                    {
                        Thread.sleep(50L);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
                while (getPid(s) == pid);
            }
        }
        return pid;
    }

    /**
     * Blocks the calling thread and does not return normally while the processes are being killed.
     */
    public static final void restartApp()
    {
        final Context c = AppContextProvider.getApplication();
        final Intent setFlags = new Intent(c, LineAtLaunchActivity.class).setFlags(67108864);
        // The alarm fires 500 ms after now, so the launch intent is already registered with the
        // system when the kills below run.
        final PendingIntent activity = PendingIntent.getActivity(c, 0, setFlags, 0);
        ((AlarmManager) c.getSystemService("alarm")).set(1, System.currentTimeMillis() + 500L, activity);
        killProcessByName("com.linecorp.lineat.android:account", false);
        killProcessByName("com.linecorp.lineat.android", false);
        try
        {
            // The 30-second sleep keeps the caller from carrying on while the kill and the pending
            // alarm end and relaunch the app.
            Thread.sleep(30000L);
        }
        catch (InterruptedException ex)
        {
        }
    }

    /**
     * Maps a process name to its pid, or -1 when it is absent from the running list.
     */
    private static int getPid(final String s)
    {
        final ActivityManager.RunningAppProcessInfo runningProcess = findRunningProcess(s);
        int n;
        if (runningProcess != null)
        {
            n = runningProcess.pid;
        }
        else
        {
            n = -1;
        }
        return n;
    }

    /**
     * Linear scan that returns the first entry whose name matches exactly, or null when none does.
     */
    private static ActivityManager.RunningAppProcessInfo findRunningProcess(final String s)
    {
        final Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) AppContextProvider.getApplication().getSystemService("activity")).getRunningAppProcesses().iterator();
        while (iterator.hasNext())
        {
            final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
            if (runningAppProcessInfo.processName.equals(s))
            {
                return runningAppProcessInfo;
            }
        }
        return null;
    }

    public static final boolean isAccountProcessForeground()
    {
        final ActivityManager.RunningAppProcessInfo runningProcess = findRunningProcess("com.linecorp.lineat.android:account");
        return runningProcess != null && runningProcess.importance == 100;
    }

    /**
     * Returns false without caching when the application is not a LineAtApplication or has no
     * process info, so a later call can still succeed once that info is available.
     */
    private static final boolean isCurrentProcessName(final String s)
    {
        final boolean b = false;
        boolean b3;
        if (LineAtProcessHelper.currentProcessName == null)
        {
            final Application c = AppContextProvider.getApplication();
            boolean b2 = b;
            if (c instanceof LineAtApplication)
            {
                final ActivityManager.RunningAppProcessInfo processInfo = ((LineAtApplication) c).getCurrentProcessInfo();
                b2 = b;
                if (processInfo != null)
                {
                    b2 = b;
                    if ((LineAtProcessHelper.currentProcessName = processInfo.processName) != null)
                    {
                        b2 = LineAtProcessHelper.currentProcessName.equals(s);
                    }
                }
            }
            b3 = b2;
        }
        else
        {
            b3 = LineAtProcessHelper.currentProcessName.equals(s);
        }
        return b3;
    }
}
