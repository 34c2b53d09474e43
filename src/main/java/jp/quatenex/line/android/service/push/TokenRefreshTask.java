/*
 * Runnable that resets the last notification id, but only while the session holds a non-empty
 * access token; any exception from the session or the reset is swallowed.
 */
package jp.quatenex.line.android.service.push;

import unnamed.AppContext;
import unnamed.NotificationQueue;
import unnamed.StringUtils;

final class TokenRefreshTask implements Runnable
{
    final SystemBroadcastReceiver receiver;
    
    TokenRefreshTask(final SystemBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public final void run() {
        try {
            if (StringUtils.isNotEmpty(AppContext.getSession().getAccessToken())) {
                NotificationQueue.resetLastNotificationId();
            }
        }
        catch (Exception ex) {}
    }
}
