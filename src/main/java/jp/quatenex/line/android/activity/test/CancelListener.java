/*
 * Reacts to a dialog being cancelled by showing a "cancel" toast in the context given at
 * construction.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class CancelListener
  implements DialogInterface.OnCancelListener
{
  final DialogTestActivity activity;
  final Context context;

  CancelListener(DialogTestActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    // The dialog argument is ignored, so one instance can serve any number of dialogs.
    Toast.makeText(this.context, "cancel", 0).show();
  }
}
