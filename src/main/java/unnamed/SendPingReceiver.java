/*
 * Receives the send-ping alarm broadcast and runs one reusable CheckConnectionTask on the
 * LEGY_REQUEST cached pool, so each alarm leads to a sendHeartbeat call off the broadcast thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

final class SendPingReceiver extends BroadcastReceiver {
    private final Runnable pingTask;
    final SpdyHeartbeatChecker heartbeat;

    SendPingReceiver(SpdyHeartbeatChecker heartbeat) {
        this.heartbeat = heartbeat;
        this.pingTask = new CheckConnectionTask(this);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_REQUEST).execute(pingTask);
    }
}
