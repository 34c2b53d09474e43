package jp.quatenex.line.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A resume that arrived behind the keyguard is handled again once the user unlocks.
 */
final class UserPresentReceiver extends BroadcastReceiver
{
    final ForegroundMonitor monitor;

    UserPresentReceiver(ForegroundMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (monitor.keyguardLocked.compareAndSet(true, false))
            monitor.handleResume();
    }
}
