package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import java.util.Set;

import jp.quatenex.line.android.activity.chathistory.list.SelectionState;

final class MenuDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final UploaderMenuClickListener menuListener;
  final SelectionState item;
  
  MenuDeleteConfirmListener(UploaderMenuClickListener listener, SelectionState selection)
  {
    this.menuListener = listener;
    this.item = selection;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // The stored dialog reference is cleared and the deletion flagged before the task starts.
    this.menuListener.holder.confirmDialog = null;
    this.menuListener.holder.deleteRequested = true;
    MessageEditorHolder editorHolder = this.menuListener.holder;
    SelectionState selection = this.item;
    // Progress is shown before the task is started for the selected ids.
    editorHolder.editor.progressHelper.show();
    Set<Long> selectedIds = selection.selectedIds;
    new MessageLoadTask(editorHolder, selectedIds, selection).execute(new Void[0]);
  }
}
