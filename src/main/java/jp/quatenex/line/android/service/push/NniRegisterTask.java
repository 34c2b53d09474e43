/*
 * Runnable that asks BasePushReceiver to register the NHN_NNI token, only when NNIReceiver reports
 * itself available; otherwise it does nothing.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.NotificationToken;

final class NniRegisterTask implements Runnable
{
    final Context context;
    
    NniRegisterTask(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void run() {
        if (NNIReceiver.isAvailable()) {
            BasePushReceiver.requestRegister(this.context, NotificationToken.NHN_NNI);
        }
    }
}
