/*
 * Polls this app's traffic counters every 3 seconds on its own thread and posts each reading to
 * the activity's handler until stop() is called. Message what 1 carries a snapshot that shows
 * traffic. Message what 2 carries a snapshot with no traffic, after which n stays 0 and the loop
 * only sleeps. What 2 is also sent with no object when a sleep is interrupted.
 */
package jp.quatenex.line.android.activity.test;

import android.util.Log;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.TrafficStatsSnapshot;
import unnamed.TrafficStatsReader;

final class NetworkInfoPoller implements Runnable
{
    /**
     * volatile so that a stop() call from another thread is seen at the next loop check, at most
     * about 3 seconds later.
     */
    private volatile boolean stopped;
    private TestMenuActivity activity;
    private int uid;
    
    public NetworkInfoPoller(final TestMenuActivity activity) {
        this.stopped = false;
        this.activity = activity;
        // The app's uid is read once at construction, and every reading is taken for that uid.
        this.uid = ApplicationHolder.getApplication().getApplicationInfo().uid;
    }
    
    public final void stop() {
        this.stopped = true;
    }
    
    @Override
    public final void run() {
        int n = 1;
        while (!this.stopped) {
            if (n != 0) {
                try {
                    final TrafficStatsSnapshot stats = TrafficStatsReader.readForUid(this.uid);
                    if (stats.rxBytes <= 0L && stats.txBytes <= 0L) {
                        // No traffic data available: report once and stop polling.
                        n = 0;
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, stats));
                    }
                    else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, stats));
                    }
                }
                catch (Exception ex) {}
            }
            // Any exception from reading or sending is dropped, and the next attempt follows this
            // sleep.
            try {
                Thread.sleep(3000L);
            }
            catch (InterruptedException ex2) {
                // An interruption does not end the loop: it logs, posts what 2 with no object, and
                // keeps looping while stop() has not been called.
                Log.e("TestMenuActivity", "NetworkInfoTask error");
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2));
            }
        }
    }
}
