/*
 * Receives results posted by SendCallback or by sendInput's offline path and passes the ResultCode
 * in obj to PushSender.onSendResult. It runs on the thread whose Looper was current when it was
 * created.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.Handler;
import android.os.Message;

import jp.quatenex.line.android.service.ResultCode;

final class SendResultHandler extends Handler
{
    final PushSender sender;

    SendResultHandler(PushSender sender)
    {
        super();
        this.sender = sender;
    }

    public final void handleMessage(Message paramMessage)
    {
        this.sender.onSendResult((ResultCode) paramMessage.obj);
    }
}
