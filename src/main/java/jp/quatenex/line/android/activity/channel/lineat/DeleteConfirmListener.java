/*
 * On confirmation it clears the presenter's dialog field, sets the deleting flag, shows the
 * progress view and starts DeleteMessagesTask. The task works on the selected ids captured when
 * the dialog was built, and its onPostExecute hides the progress view again.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;
    final ChatHistoryAdapterData selected;
    
    DeleteConfirmListener(final DeleteClickListener parent, final ChatHistoryAdapterData selected) {
        super();
        this.parent = parent;
        this.selected = selected;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.parent.editor.dialog = null;
        this.parent.editor.deleting = true;
        final MessageEditorPresenter editor = this.parent.editor;
        final ChatHistoryAdapterData selectedChatHistoryAdapterData = this.selected;
        editor.activity.progressView.show();
        // Both the id set and the adapter data go to the task, because the task marks and applies
        // the removals on that same adapter data.
        new DeleteMessagesTask(editor, selectedChatHistoryAdapterData.selectedIds, selectedChatHistoryAdapterData).execute(new Void[0]);
    }
}
