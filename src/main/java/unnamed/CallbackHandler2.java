package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs callbacks on the looper it was built with, not on the thread that posts the result.
 */
final class CallbackHandler2 extends Handler
{
    public CallbackHandler2(final Looper looper) {
        super(looper);
    }
    
    /**
     * what 10 marks success and 20 marks error. handleMessage depends on exactly these two codes.
     */
    public final void postResult(final ResultCallback2 resultCallback2, final Object o) {
        this.obtainMessage(10, new CallbackMessage2(resultCallback2, o, null)).sendToTarget();
    }
    
    public final void postError(final ResultCallback2 resultCallback2, final Throwable t) {
        this.obtainMessage(20, new CallbackMessage2(resultCallback2, null, t)).sendToTarget();
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final CallbackMessage2 callbackMessage2 = (CallbackMessage2)message.obj;
        // Messages with any other what value are ignored.
        switch (message.what) {
            case 10: {
                // A null callback is accepted and the message is simply dropped.
                if (callbackMessage2.callback != null) {
                    callbackMessage2.callback.onSuccess(callbackMessage2.result);
                    break;
                }
                break;
            }
            case 20: {
                if (callbackMessage2.callback != null) {
                    callbackMessage2.callback.onError(callbackMessage2.error);
                    break;
                }
                break;
            }
        }
    }
}
