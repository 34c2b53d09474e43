package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

final class UploaderRetryClickListener
  implements View.OnClickListener
{
  final MessageEditorHolder holder;
  
  UploaderRetryClickListener(MessageEditorHolder editorHolder)
  {
    this.holder = editorHolder;
  }
  
  public final void onClick(View view)
  {
    // The retry is always requested with false.
    this.holder.editor.retryUpload(false);
  }
}
