/*
 * Bridges MessageSender callbacks to the send-result Handler. Success posts ResultCode.OK. Errors
 * are mapped by type: RequestException to NG, ClientException to NETWORK_NOT_CONNECTED,
 * SendException to TIMEOUT, and anything else to NG. Each message uses what 0 with the code as
 * obj, which SendResultHandler passes to PushSender.onSendResult, and nothing is posted while the
 * holder's handler is null.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.Message;

import jp.quatenex.line.android.service.ResultCode;

import unnamed.ClientException;
import unnamed.RequestException;
import unnamed.SendCallbackAdapter;
import unnamed.SendException;

final class SendCallback extends SendCallbackAdapter
{

    final HandlerHolder holder;

    SendCallback(HandlerHolder holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public void onDone()
    {
        if (holder.handler != null)
        {
            holder.handler.sendMessage(Message.obtain(holder.handler, 0, ResultCode.OK));
        }
    }

    @Override
    public void handleError(Throwable t)
    {
        if (holder.handler != null)
        {
            if (t instanceof RequestException)
            {
                holder.handler.sendMessage(Message.obtain(holder.handler, 0, ResultCode.NG));
            }
            else if (t instanceof ClientException)
            {
                holder.handler.sendMessage(Message.obtain(holder.handler, 0, ResultCode.NETWORK_NOT_CONNECTED));
            }
            else if (t instanceof SendException)
            {
                holder.handler.sendMessage(Message.obtain(holder.handler, 0, ResultCode.TIMEOUT));
            }
            else
            {
                holder.handler.sendMessage(Message.obtain(holder.handler, 0, ResultCode.NG));
            }
            return;
            
        }
    }
}
