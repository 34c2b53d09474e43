/*
 * Runnable that scheduleRegister queues 1.5 seconds ahead. It acts only when the stored
 * registration state is OK and the network is connected. In that case it either restarts
 * registration or, if none is needed, checks keep-alive for the stored NHN_NNI token.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.NetworkStateMonitor;
import unnamed.NotificationToken;
import unnamed.StringUtils;

final class DelayedRegisterTask implements Runnable
{
    final PushManager manager;
    final Context context;
    
    DelayedRegisterTask(final PushManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }
    
    @Override
    public final void run() {
        final PushRegistrationState state = PushPreferences.getState(this.context);
        if (state != null && state.equals(PushRegistrationState.OK) && NetworkStateMonitor.getInstance().isConnected()) {
            // refresh(false) cancels all scheduled tasks, including the pendingRefresh future, and
            // then re-initializes, so the keep-alive check is skipped on this path.
            if (PushPreferences.needsRegistration(this.context)) {
                this.manager.refresh(false);
                return;
            }
            final String token = PushPreferences.getToken(NotificationToken.NHN_NNI);
            if (StringUtils.isNotEmpty(token)) {
                NNIReceiver.checkKeepAlive(this.context, token);
            }
        }
    }
}
