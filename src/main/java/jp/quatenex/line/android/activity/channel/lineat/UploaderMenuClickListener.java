package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

import jp.quatenex.line.android.activity.chathistory.list.SelectionState;

import unnamed.DialogFactory;

final class UploaderMenuClickListener
  implements View.OnClickListener
{
  final MessageEditorHolder holder;
  
  UploaderMenuClickListener(MessageEditorHolder editorHolder)
  {
    this.holder = editorHolder;
  }
  
  public final void onClick(View view)
  {
    SelectionState selection = this.holder.editor.messageAdapter.getSelectionState();
    // Without a selection state, the click does nothing.
    if (selection != null)
    {
      switch (selection.getMode())
      {
      // Only mode 0 offers deletion. The dialog is kept on the holder so the confirm handler can
      // clear it.
      case 0: 
        this.holder.confirmDialog = DialogFactory.showConfirmDialog(this.holder.editor, this.holder.editor.getString(2131166137), new MenuDeleteConfirmListener(this, selection));
        break;
      default: 
        break;
      }
    }
  }
}
