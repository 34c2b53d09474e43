/*
 * Shows a toast naming the pressed dialog button's index, such as "confirm, -1", in the context
 * given at construction.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final DialogTestActivity activity;
  final Context context;

  ConfirmClickListener(DialogTestActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The which value is the button constant or list index that Android passes in.
    Toast.makeText(this.context, "confirm, " + which, 0).show();
  }
}
