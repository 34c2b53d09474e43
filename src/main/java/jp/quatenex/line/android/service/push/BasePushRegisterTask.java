/*
 * Runnable that asks BasePushReceiver to register one given token type, but only while the
 * C2DMReceiver.registered flag reads false; once the flag is set it does nothing.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.NotificationToken;

final class BasePushRegisterTask implements Runnable
{
    final NotificationToken token;
    final Context context;
    
    BasePushRegisterTask(final NotificationToken token, final Context context) {
        this.token = token;
        this.context = context;
    }
    
    @Override
    public final void run() {
        if (!C2DMReceiver.registered.get()) {
            BasePushReceiver.requestRegister(this.context, this.token);
        }
    }
}
