/*
 * Runnable that starts C2DMReceiver registration on the stored context, passing useGcm through and
 * true as the third flag, where ReceiverDispatchTask passes false.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

final class C2DMStartTask implements Runnable
{
    final C2DMReceiver receiver;
    final Context context;
    final boolean useGcm;
    
    C2DMStartTask(final C2DMReceiver receiver, final Context context, final boolean useGcm) {
        this.receiver = receiver;
        this.context = context;
        this.useGcm = useGcm;
    }
    
    @Override
    public final void run() {
        C2DMReceiver.register(this.context, this.useGcm, true);
    }
}
