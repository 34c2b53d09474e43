/*
 * Click handler that asks the editor activity to retry the upload, passing false, whichever view
 * was clicked.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

final class UploaderRetryClickListener
  implements View.OnClickListener
{
  final MessageEditorPresenter holder;
  
  UploaderRetryClickListener(MessageEditorPresenter editorHolder)
  {
    this.holder = editorHolder;
  }
  
  public final void onClick(View view)
  {
    this.holder.activity.retryUpload(false);
  }
}
