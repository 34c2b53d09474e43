/*
 * Receives the watchdog's alarm broadcast and hands the shutdown task to a cached thread pool, so
 * session closing runs off the thread that delivers broadcasts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

final class HeartbeatReceiver extends BroadcastReceiver {

    final SpdyPingReceiveWatchdog owner;

    /**
     * One task instance serves every broadcast, so deliveries that overlap may run it at the same
     * time.
     */
    private final Runnable heartbeatTask = new HeartbeatReceiveTask(this);

    HeartbeatReceiver(SpdyPingReceiveWatchdog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_COMMON).execute(heartbeatTask);
    }
}
