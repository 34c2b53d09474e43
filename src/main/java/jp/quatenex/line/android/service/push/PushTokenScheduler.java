/*
 * Schedules delayed token registration attempts with growing delays and keeps the retry futures so
 * that PushManager can cancel them. requestToken sends a token type to PushTokenRegistrar with a
 * null value. scheduleTokenRequest queues a PushTokenTask on the push executor, and it refuses a
 * null token or a call from the main process.
 */
package jp.quatenex.line.android.service.push;

import com.linecorp.lineat.android.ProcessUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.ClientException;
import unnamed.NotificationToken;
import unnamed.PushRegisterException;
import unnamed.PushTokenRegistrar;

public class PushTokenScheduler
{
    private static PushTokenScheduler instance;
    /**
     * Retry futures keyed by token name, holding the latest one per token. The map is created on
     * the first retry and set to null by PushManager.cancelScheduledTasks, so it may be null at
     * any time.
     */
    ConcurrentHashMap scheduledFutures;
    
    static {
        PushTokenScheduler.instance = null;
    }
    
    public PushTokenScheduler() {
        this.scheduledFutures = null;
    }
    
    public static PushTokenScheduler getInstance() {
        if (PushTokenScheduler.instance == null) {
            synchronized (PushTokenScheduler.class) {
                if (PushTokenScheduler.instance == null) {
                    PushTokenScheduler.instance = new PushTokenScheduler();
                }
            }
        }
        return PushTokenScheduler.instance;
    }
    
    protected static void requestToken(final NotificationToken notificationToken) throws PushRegisterException, ClientException {
        PushTokenRegistrar.getInstance().registerToken(notificationToken, null);
    }
    
    final boolean scheduleTokenRequest(final NotificationToken notificationToken, final String registrationId, final int retryCount) {
        if (notificationToken != null && !ProcessUtils.isMainProcess()) {
            // retry delay grows by powers of six, capped at three hours
            long max;
            // Retry 0 waits 100 ms, retry 1 waits 2000 + 6000 = 8000 ms, retry 2 waits 38000 ms
            // and retry 5 waits 7778000 ms. Retry 6 already exceeds the 10800000 ms cap and is
            // clamped to it.
            if (retryCount == 0) {
                max = 100L;
            }
            else {
                max = Math.min(2000L + 1000L * (long)Math.pow(6.0, retryCount), 10800000L);
            }
            final long fallbackDelay = 10800000L;
            long delay;
            // A negative max can only come from long overflow at very large retry counts, and then
            // falls back to three hours.
            if (max >= 0L) {
                delay = max;
            }
            else {
                delay = fallbackDelay;
            }
            final ScheduledFuture<?> schedule = ExecutorFactory.getScheduledExecutor(ExecutorType.PUSH_SERVICE).schedule(new PushTokenTask(this, notificationToken, registrationId, retryCount), delay, TimeUnit.MILLISECONDS);
            // The first attempt is not stored, so cancelScheduledTasks does not reach it; a later
            // retry for the same token replaces the earlier entry.
            if (retryCount > 0) {
                if (this.scheduledFutures == null) {
                    this.scheduledFutures = new ConcurrentHashMap();
                }
                this.scheduledFutures.put(notificationToken.name(), schedule);
            }
            return true;
        }
        return false;
    }
}
