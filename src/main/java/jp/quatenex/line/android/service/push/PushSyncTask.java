/*
 * Runnable that asks ServiceManager to sync push status, but only when the stored registration
 * state is OK; a null or any other state skips the sync.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.ServiceManager;

final class PushSyncTask implements Runnable
{
    final SystemBroadcastReceiver receiver;
    final Context context;
    
    PushSyncTask(final SystemBroadcastReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }
    
    @Override
    public final void run() {
        final PushRegistrationState state = PushPreferences.getState(this.context);
        if (state != null && state.equals(PushRegistrationState.OK)) {
            ServiceManager.getInstance().syncPushStatus();
        }
    }
}
