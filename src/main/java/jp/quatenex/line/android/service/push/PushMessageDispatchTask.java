/*
 * Runnable that only records the message as PushMessageHandler's last message, with success true
 * and error code 0. The receipt goes to ServiceManager when report is true, and no notification is
 * shown.
 */
package jp.quatenex.line.android.service.push;

final class PushMessageDispatchTask implements Runnable
{
    final PushMessageHandler handler;
    final PushMessage message;
    final boolean report;
    
    PushMessageDispatchTask(final PushMessageHandler handler, final PushMessage message, final boolean report) {
        this.handler = handler;
        this.message = message;
        this.report = report;
    }
    
    @Override
    public final void run() {
        this.handler.recordMessage(this.message, true, 0, this.report);
    }
}
