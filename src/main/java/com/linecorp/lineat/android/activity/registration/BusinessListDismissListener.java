/*
 * On dialog dismissal, sets the business-list activity's result to 0 and finishes it through
 * LineAtLaunchActivity's transition helper.
 */
package com.linecorp.lineat.android.activity.registration;

import android.app.Dialog;
import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

final class BusinessListDismissListener
  implements DialogInterface.OnDismissListener
{
  final LineAtRegisterAccountBusinessListActivity activity;

  BusinessListDismissListener(LineAtRegisterAccountBusinessListActivity activity)
  {
    this.activity = activity;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    this.activity.setResult(0);
    LineAtLaunchActivity.finishWithTransition(this.activity);
    // Detaching afterwards means the same dialog no longer calls into this listener or reaches the
    // activity through it.
    if ((dialog instanceof Dialog))
      ((Dialog)dialog).setOnDismissListener(null);
  }
}
