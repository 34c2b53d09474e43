package jp.quatenex.line.android.service.push;

import android.content.Context;

import unnamed.ChatMessageType;

/**
 * Other push types carry no content to show: the message is recorded and its receipt reported
 * when registered; the app picks the operations up on its next sync.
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
    }
}
