/*
 * Closes the registration activity when a dialog is dismissed, first setting its status to 0 and
 * then finishing it.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.DialogInterface;

final class ActivityFinishListener
  implements DialogInterface.OnDismissListener
{
  final LineAtRegisterAccountActivity activity;

  ActivityFinishListener(LineAtRegisterAccountActivity activity)
  {
    this.activity = activity;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    this.activity.setStatus(0);
    this.activity.finish();
  }
}
