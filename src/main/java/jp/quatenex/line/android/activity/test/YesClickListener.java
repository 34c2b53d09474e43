/*
 * Handles a dialog button by showing a "yes" toast in the context given at construction.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class YesClickListener
  implements DialogInterface.OnClickListener
{
  final DialogTestActivity activity;
  final Context context;

  YesClickListener(DialogTestActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The dialog and button index are ignored, so the listener can be set on any button.
    Toast.makeText(this.context, "yes", 0).show();
  }
}
