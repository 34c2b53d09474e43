/*
 * Dialog listener that, for whichever button is pressed, tells the message editor to finish,
 * passing true.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

final class EditorConfirmListener
  implements DialogInterface.OnClickListener
{
  final MessageEditorActivity editor;
  
  EditorConfirmListener(MessageEditorActivity activity)
  {
    this.editor = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.editor.finishEditor(true);
  }
}
