/*
 * Turns a registration outcome into messages on the activity's handler. Message 3 carries the
 * registration failure, 7 carries the result after the new account has been fetched, and 6 carries
 * a failure of that fetch.
 */
package com.linecorp.lineat.android.activity.registration;

import android.os.Message;

import unnamed.AppContext;
import unnamed.FailureResult;
import unnamed.Request;
import unnamed.RegistrationResult;
import unnamed.ResultListener;

final class RegistrationResultHandler
  implements ResultListener
{
  final LineAtRegisterAccountActivity activity;

  RegistrationResultHandler(LineAtRegisterAccountActivity activity)
  {
    this.activity = activity;
  }

  public final void onResult(Request req, Object obj, FailureResult cause)
  {
    RegistrationResult result = (RegistrationResult)obj;
    if (cause != null) {
      // Each send is skipped while the activity has no handler, so the outcome is dropped rather
      // than causing a crash.
      if (this.activity.handler != null) {
        Message msg = this.activity.handler.obtainMessage(3, cause);
        this.activity.handler.sendMessage(msg);
      }
    } else
      try {
        // The account fetch runs synchronously on the callback's thread, so message 7 is sent only
        // after the fetch returns without throwing.
        AppContext.registration().fetchAccount(result.mid).execute();
        if (this.activity.handler != null) {
          Message msg = this.activity.handler.obtainMessage(7, result);
          this.activity.handler.sendMessage(msg);
        }
      } catch (FailureResult cause2) {
        if (this.activity.handler != null) {
          Message msg = this.activity.handler.obtainMessage(6, cause2);
          this.activity.handler.sendMessage(msg);
        }
      }
  }
}
