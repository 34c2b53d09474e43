package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.ChatMessageType;
import unnamed.DataSyncScheduler;

/**
 * Other push types (a message, a call, ...) tell that operations wait on the server: the message is
 * recorded, its receipt reported when registered, and the operations are fetched, which stores the
 * message and raises its notification and push popup.
 */
final class PushTypeDispatchTask implements Runnable
{
    final PushMessageHandler handler;
    final PushMessage message;
    final boolean registered;
    final Context context;
    final ChatMessageType type;

    PushTypeDispatchTask(final PushMessageHandler handler, final PushMessage message, final boolean registered, final Context context, final ChatMessageType type) {
        this.handler = handler;
        this.message = message;
        this.registered = registered;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void run() {
        this.handler.recordMessage(this.message, true, 0, this.registered);
        DataSyncScheduler.getInstance().requestSync();
    }
}
