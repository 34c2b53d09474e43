/*
 * Flushes the notification queue and, if something was shown, pauses two seconds before returning;
 * an interrupt ends the pause early.
 */
package unnamed;

import jp.quatenex.line.android.util.SafeRunnable;

final class NotificationFlushTask extends SafeRunnable {
    @Override
    public final void doWork() {
        if (NotificationQueue.flushNotifications()) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException localInterruptedException) {
            }
        }
    }
}
