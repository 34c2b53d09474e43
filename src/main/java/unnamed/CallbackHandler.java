/*
 * Delivers a CallbackMessage carried in a Message's obj to its ResultCallback on the handler's
 * thread. A what of 10 passes the result to onSuccess, 20 passes the error to onError, and any
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler
  extends Handler
{
  @Override
  public final void handleMessage(Message paramMessage)
  {
    CallbackMessage localCallbackMessage = (CallbackMessage)paramMessage.obj;
    switch (paramMessage.what)
    {
    case 10: 
      // A message with no callback is dropped silently.
      if (localCallbackMessage.callback != null) {
        localCallbackMessage.callback.onSuccess(localCallbackMessage.result);
      }
      break;
    case 20: 
      if (localCallbackMessage.callback != null) {
        // The stored error is cast to Exception before onError is called.
        localCallbackMessage.callback.onError((Exception)localCallbackMessage.error);
      }
      break;
    default: 
      break;
    }
  }
}
