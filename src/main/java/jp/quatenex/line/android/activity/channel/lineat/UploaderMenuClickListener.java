/*
 * Click handler that reads the message list's current selection. When its selection limit is 0, it
 * shows a confirmation dialog whose confirm button starts deletion. The dialog is stored in the
 * presenter so the confirm handler can clear it.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

import unnamed.DialogFactory;

final class UploaderMenuClickListener
  implements View.OnClickListener
{
  final MessageEditorPresenter holder;
  
  UploaderMenuClickListener(MessageEditorPresenter editorHolder)
  {
    this.holder = editorHolder;
  }
  
  public final void onClick(View view)
  {
    ChatHistoryAdapterData selection = this.holder.activity.listView.getAdapterData();
    // A null selection, or any nonzero limit, does nothing.
    if (selection != null)
    {
      switch (selection.getSelectionLimit())
      {
      case 0: 
        this.holder.dialog = DialogFactory.showConfirmDialog(this.holder.activity, this.holder.activity.getString(2131166137), new MenuDeleteConfirmListener(this, selection));
        break;
      default: 
        break;
      }
    }
  }
}
