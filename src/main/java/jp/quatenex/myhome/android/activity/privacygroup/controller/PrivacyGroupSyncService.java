/*
 * Started service that runs PrivacyGroupSyncManager.sync on its own HandlerThread, keeping that
 * blocking work off the main thread. Each start posts one message. The handler syncs and then
 * calls stopSelf with that start's id.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.MyHomeLogs;

public class PrivacyGroupSyncService extends Service
{
    private volatile SyncServiceHandler handler;

    private volatile Looper serviceLooper;

    public static void start(Context context)
    {
        context.startService(new Intent(context, PrivacyGroupSyncService.class));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        HandlerThread thread = new HandlerThread("Service[" + getClass().getSimpleName() + "]");
        thread.start();
        serviceLooper = thread.getLooper();
        handler = new SyncServiceHandler(this, serviceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        MyHomeLogs.myHomeCategory.debugTrace("start homeprivacygroup service");

        // Dropping pending messages collapses queued starts into a single sync for the newest
        // start id.
        handler.removeMessages(0);
        Message startMsg = handler.obtainMessage();
        startMsg.arg1 = startId;
        startMsg.obj = intent;
        startMsg.what = 0;
        handler.sendMessage(startMsg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        onStart(intent, startId);
        // The system does not restart the service if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        MyHomeLogs.myHomeCategory.debugTrace("finish homeprivacygroup service");
        // Quitting the looper ends the handler thread.
        serviceLooper.quit();
    }

    static void syncPrivacyGroups()
    {
        PrivacyGroupSyncManager.getInstance().sync();
    }

}
