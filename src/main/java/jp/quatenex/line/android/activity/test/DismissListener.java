/*
 * Shows a "dismiss" toast whenever a dialog it is attached to is dismissed, using the context
 * given at construction.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class DismissListener
  implements DialogInterface.OnDismissListener
{
  final DialogTestActivity activity;
  final Context context;

  DismissListener(DialogTestActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    // A cancel also ends in a dismissal, so this toast can follow the cancel toast.
    Toast.makeText(this.context, "dismiss", 0).show();
  }
}
