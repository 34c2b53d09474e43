/*
 * Sends one registration request carrying the activity's current nonce and enqueues it, so the
 * outcome reaches the activity's resultCallback instead of being returned.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.AppContext;
import unnamed.Request;

final class RegistrationRequest
  implements RegistrationCallback
{
  final LineAtRegisterAccountActivity activity;

  RegistrationRequest(LineAtRegisterAccountActivity activity)
  {
    this.activity = activity;
  }

  public final void submit(String mid, String name, LineAtAccountCategory mainCategory, LineAtAccountCategory subCategory, String imagePath)
  {
    // Uses the nonce already stored on the activity, unlike the retrying variant, which creates a
    // new one on each attempt.
    Request request = AppContext.registration().submit(mid, name, mainCategory, subCategory, this.activity.nonce, imagePath);
    request.enqueue(this.activity.resultCallback);
  }
}
