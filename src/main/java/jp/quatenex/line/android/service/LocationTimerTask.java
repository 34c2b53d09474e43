/*
 * A timer callback that, on each tick, adds a BetterLocationManager's update interval to its
 * lastUpdateTime counter. Once that counter exceeds the restart interval, it stops the manager and
 * reports a timeout to the callback, if one is set.
 */
package jp.quatenex.line.android.service;

import java.util.TimerTask;

final class LocationTimerTask extends TimerTask
{
    final BetterLocationManager manager;
    final LocationCallback callback;

    LocationTimerTask(BetterLocationManager paramBetterLocationManager, LocationCallback paramLocationCallback)
    {
        this.manager = paramBetterLocationManager;
        this.callback = paramLocationCallback;
    }

    @Override
    public final void run()
    {
        // For example, with an update interval of 1000 and a restart interval of 5000 starting
        // from 0, six ticks raise the counter to 6000 and the seventh tick times out, since 5000
        // is not greater than 5000.
        if (this.manager.lastUpdateTime > this.manager.restartIntervalMillis)
        {
            this.manager.stop();
            if (this.callback != null)
                this.callback.onTimeout();
            return;
        }
        BetterLocationManager localBetterLocationManager = this.manager;
        long l = this.manager.lastUpdateTime;
        this.manager.lastUpdateTime = (this.manager.updateIntervalMillis + this.manager.lastUpdateTime);
    }
}
