package jp.quatenex.line.android.service.push;

import unnamed.AccountSession;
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
            // Resets the last notification id only while an auth token is present. Any exception
            // is ignored.
            if (StringUtils.isNotEmpty(AccountSession.getAuthInfo().getAuthToken())) {
                NotificationQueue.resetLastNotificationId();
            }
        }
        catch (Exception ex) {}
    }
}
