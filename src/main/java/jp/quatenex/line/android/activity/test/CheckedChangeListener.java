/*
 * Reports each change of a compound button's checked state as a toast, such as "checked :true",
 * shown in the context given at construction.
 */
package jp.quatenex.line.android.activity.test;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final DialogTestActivity activity;
  final Context context;

  CheckedChangeListener(DialogTestActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // The button itself is not consulted, so the same listener can be attached to several buttons.
    Toast.makeText(this.context, "checked :" + isChecked, 0).show();
  }
}
