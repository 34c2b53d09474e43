package jp.quatenex.line.android.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.NetworkStateMonitor;

/**
 * System events that touch push registration: boot, network change, app update, locale change
 * and unlock each queue their task on the push executor.
 */
public class SystemBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Context app = context.getApplicationContext();
        ExecutorService executor = ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action))
        {
            executor.execute(new PushStartTask(this, app));
        }
        else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            NetworkStateMonitor.getInstance().onConnectivityChanged(intent);
            if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
                executor.execute(new PushRetryTask(this, app));
        }
        else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action))
        {
            executor.execute(new TokenRefreshTask(this));
            executor.execute(new PushRefreshTask(this));
        }
        else if (Intent.ACTION_LOCALE_CHANGED.equals(action))
        {
            executor.execute(new PushSyncTask(this, app));
        }
        else if (Intent.ACTION_USER_PRESENT.equals(action))
        {
            executor.execute(new PushStatusCheckTask(this, app));
        }
    }
}
