/*
 * GattClient that reads RSSI again and again at the interval of the current PollingMode. poll
 * queues a read and schedules PollingRunnable, which calls poll again, so the cycle keeps going
 * until the mode becomes None or close is called.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class PollingGattClient extends GattClient {

   private static final String TAG2 = PollingGattClient.class.getSimpleName();
   
   private PollingMode mode = PollingMode.None;
   private final PollingRunnable pollingTask = new PollingRunnable(this);
   /**
    * The connection's handler, so polling runs on the same thread as the GATT tasks.
    */
   private final Handler handler = connection.getHandler();
      
   public PollingGattClient(final Context context, final String address,
           final GattConnectionCallback callback) {
       
       super(context, address, callback);
   }

   @Override
   public final void close() {
       // The mode is reset and any scheduled poll removed before the base close, so no new RSSI
       // read is queued.
       this.mode = PollingMode.None;
       handler.removeCallbacks(pollingTask);
       super.close();
   }
   
   public final void setMode(final PollingMode mode) {
       // Only a real change restarts polling, and it polls at once rather than waiting out the old
       // interval.
       if (this.mode != mode) {
           this.mode = mode;
           poll();
       }
   }
   
   final void poll() {
       final PollingMode mode = this.mode;
       // Removing before reposting keeps at most one poll scheduled.
       handler.removeCallbacks(pollingTask);
       
       if (mode == PollingMode.None) {
           return;
       }
       
       readRssi();
       
       // For example, High reads now and schedules the next poll 300 ms later.
       handler.postDelayed(pollingTask, (long)mode.intervalMillis);
   }
}
