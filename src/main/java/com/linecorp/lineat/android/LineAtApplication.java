package com.linecorp.lineat.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.ServerManager;

/**
 * The application. onCreate hands itself and the build config to ApplicationHolder first, then
 * runs the lifecycle of the process it starts in: the main process gets MainAppLifecycle, the
 * ":account" process ReleaseAppLifecycle and any other process (":transcoding") DebugAppLifecycle.
 */
public class LineAtApplication extends Application {

    private final ApplicationInitializer initializer = new DefaultApplicationInitializer();
    private AppLifecycle lifecycle;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.initialize(this, AppConfig.buildConfig);
        new EmptyAsyncTask(this);

        if (ProcessUtils.isMainProcess()) {
            // Published before the lifecycle's post-start task reads it through ServerManagerHolder.
            ServerManager.getInstance();
            lifecycle = new MainAppLifecycle();
        } else if (ProcessUtils.isAccountProcess()) {
            lifecycle = new ReleaseAppLifecycle();
        } else {
            lifecycle = new DebugAppLifecycle();
        }
        lifecycle.onStart(this);
        if (ProcessUtils.isMainProcess()) {
            initializer.initialize(this);
        }
    }

    @Override
    public void onTerminate() {
        lifecycle.onStop();
        initializer.release();
        super.onTerminate();
    }

    /** The running-process entry of this process, or null when the list does not hold it. */
    public ActivityManager.RunningAppProcessInfo getCurrentProcessInfo() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info;
                }
            }
        }
        return null;
    }
}
