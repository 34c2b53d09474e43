package jp.quatenex.line.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the activities' resume and pause broadcasts to the monitor.
 */
final class ForegroundReceiver extends BroadcastReceiver
{
    final ForegroundMonitor monitor;

    ForegroundReceiver(ForegroundMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("LINE.Application.ForeGroundMonitor.Resume".equals(action))
            monitor.handleResume();
        else if ("LINE.Application.ForeGroundMonitor.Pause".equals(action))
            monitor.handlePause();
    }
}
