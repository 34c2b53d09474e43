/*
 * Moves callback delivery onto the looper the handler was built with. postResult and postError
 * wrap the callback with a value or an error in a message tagged 10 or 20. handleMessage later
 * unpacks that message on the looper thread and calls onSuccess or onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ChannelCallbackHandler extends Handler
{
    public ChannelCallbackHandler(final Looper looper) {
        super(looper);
    }
    
    public final void postResult(final ChannelResultCallback resultCallback2, final Object o) {
        // obtainMessage takes a Message from the platform pool and sendToTarget queues it on this
        // handler, so the callback runs later on the handler's looper.
        this.obtainMessage(10, new ChannelCallbackMessage(resultCallback2, o, null)).sendToTarget();
    }
    
    public final void postError(final ChannelResultCallback resultCallback2, final Throwable t) {
        this.obtainMessage(20, new ChannelCallbackMessage(resultCallback2, null, t)).sendToTarget();
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final ChannelCallbackMessage callbackMessage = (ChannelCallbackMessage)message.obj;
        // A message with any other what code, or one carrying a null callback, is dropped without
        // calling anything.
        switch (message.what) {
            case 10: {
                if (callbackMessage.callback != null) {
                    callbackMessage.callback.onSuccess(callbackMessage.result);
                    break;
                }
                break;
            }
            case 20: {
                if (callbackMessage.callback != null) {
                    callbackMessage.callback.onError(callbackMessage.error);
                    break;
                }
                break;
            }
        }
    }
}
