/*
 * Runnable that starts a receiver for each token type in the list. Only the first GOOGLE_GCM or
 * GOOGLE_C2DM entry starts C2DMReceiver, with useGcm true or false respectively, and later Google
 * entries are skipped. For example, [GOOGLE_C2DM, GOOGLE_GCM, NHN_NNI] starts C2DMReceiver with
 * useGcm false and then registers NNIReceiver. Each NHN_NNI entry registers NNIReceiver. If the
 * list changes during iteration, the exception is swallowed and the remaining entries are skipped.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import unnamed.NotificationToken;

final class ReceiverDispatchTask implements Runnable
{
    final PushManager manager;
    final List tokens;
    final Context context;
    
    ReceiverDispatchTask(final PushManager manager, final List tokens, final Context context) {
        this.manager = manager;
        this.tokens = tokens;
        this.context = context;
    }
    
    @Override
    public final void run() {
        try {
            final Iterator<NotificationToken> iterator = this.tokens.iterator();
            // Shared by both Google cases, so C2DMReceiver is started at most once per run.
            boolean started = false;
            while (iterator.hasNext()) {
                switch (iterator.next()) {
                    case GOOGLE_GCM: {
                        if (started) {
                            continue;
                        }
                        C2DMReceiver.register(this.context, true, false);
                        started = true;
                        continue;
                    }
                    case GOOGLE_C2DM: {
                        if (started) {
                            continue;
                        }
                        C2DMReceiver.register(this.context, false, false);
                        started = true;
                        continue;
                    }
                    case NHN_NNI: {
                        NNIReceiver.register(this.context);
                        continue;
                    }
                }
            }
        }
        catch (ConcurrentModificationException ex) {}
    }
}
