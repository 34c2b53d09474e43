/*
 * Confirm handler for deleting the selected editor messages. It clears the presenter's dialog
 * reference, sets its deleting flag, and shows the progress view. It then starts a
 * DeleteMessagesTask with the selection's ids.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import java.util.Set;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

final class MenuDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final UploaderMenuClickListener menuListener;
  final ChatHistoryAdapterData item;
  
  MenuDeleteConfirmListener(UploaderMenuClickListener listener, ChatHistoryAdapterData selection)
  {
    this.menuListener = listener;
    this.item = selection;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.menuListener.holder.dialog = null;
    this.menuListener.holder.deleting = true;
    MessageEditorPresenter editorHolder = this.menuListener.holder;
    ChatHistoryAdapterData selection = this.item;
    editorHolder.activity.progressView.show();
    Set<Long> selectedIds = selection.selectedIds;
    // The task takes no execute arguments; the presenter, ids and selection all reach it through
    // its constructor.
    new DeleteMessagesTask(editorHolder, selectedIds, selection).execute(new Void[0]);
  }
}
