/*
 * Runnable that asks NPushMessaging to unsubscribe the "lineat" name on the given context, without
 * reading any registration state first.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import jp.quatenex.android.npush.register.NPushMessaging;

final class LineatUnsubscribeTask implements Runnable
{
    final Context context;
    
    LineatUnsubscribeTask(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void run() {
        NPushMessaging.requestUnsubscribe(this.context, "lineat");
    }
}
