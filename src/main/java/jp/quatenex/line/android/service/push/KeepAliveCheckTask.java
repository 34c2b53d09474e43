/*
 * Runnable that asks NPushMessaging for a keep-alive check under the fixed "lineat" name, using
 * the token captured at construction.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import jp.quatenex.android.npush.register.NPushMessaging;

final class KeepAliveCheckTask implements Runnable
{
    final String token;
    final Context context;
    
    KeepAliveCheckTask(final String token, final Context context) {
        this.token = token;
        this.context = context;
    }
    
    @Override
    public final void run() {
        NPushMessaging.requestCheckKeepAlive(this.context, "lineat", this.token);
    }
}
