/*
 * Registration callback that executes requests synchronously in a loop and hands exactly one
 * outcome to the activity's resultCallback. It calls onResult directly, without a Request object,
 * instead of enqueueing.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.AppContext;
import unnamed.FailureResult;
import unnamed.Request;
import unnamed.RegistrationResult;
import unnamed.RegistrationService;

final class RetryingRegistrationRequest
  implements RegistrationCallback
{
  final LineAtRegisterAccountActivity activity;

  RetryingRegistrationRequest(LineAtRegisterAccountActivity activity)
  {
    this.activity = activity;
  }

  public final void submit(String mid, String name, LineAtAccountCategory mainCategory, LineAtAccountCategory subCategory, String imagePath)
  {
    RegistrationService v_cms = AppContext.registration();
    RegistrationResult first_result = null;
    // keeps registering with fresh nonces until a request fails, then reports the first result or the failure
    while (true) {
      // createNonce is called again on each pass, so every attempt gets its own nonce.
      Request request = v_cms.submit(mid, name, mainCategory, subCategory, LineAtRegisterAccountActivity.createNonce(), imagePath);
      RegistrationResult result;
      try
      {
        result = (RegistrationResult)request.execute();
      }
      catch (FailureResult failure)
      {
        // Once any request has succeeded, the later failure is not reported. For example, success,
        // success, failure delivers the first success with a null cause.
        if (first_result != null)
        {
          this.activity.resultCallback.onResult(null, first_result, null);
        }
        else
          this.activity.resultCallback.onResult(null, null, failure);
        return;
      }
      // Only the first success is kept, and later results are discarded.
      if (first_result == null)
        first_result = result;
    }
  }
}
