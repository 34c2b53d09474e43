/*
 * A Runnable that cancels the app's notification with id 1995. It looks up the system notification
 * service from the application context on every run.
 */
package unnamed;

import android.app.NotificationManager;

import jp.quatenex.line.android.common.ApplicationHolder;

final class NotificationCanceller implements Runnable
{
    final ServerPushCallback callback;
    
    NotificationCanceller(final ServerPushCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        ((NotificationManager)ApplicationHolder.getApplication().getApplicationContext().getSystemService("notification")).cancel(1995);
    }
}
