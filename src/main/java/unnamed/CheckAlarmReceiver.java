/*
 * Receives the heartbeat's check alarm broadcast and hands one PongCheckTask to the LEGY_COMMON
 * cached pool, so the pending-ping evaluation runs off the broadcast thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

final class CheckAlarmReceiver extends BroadcastReceiver {
    private final Runnable checkTask;
    final SpdyHeartbeatChecker heartbeat;

    CheckAlarmReceiver(SpdyHeartbeatChecker heartbeat) {
        this.heartbeat = heartbeat;
        // The same task instance is reused for every broadcast.
        this.checkTask = new PongCheckTask(this);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_COMMON).execute(checkTask);
    }
}
