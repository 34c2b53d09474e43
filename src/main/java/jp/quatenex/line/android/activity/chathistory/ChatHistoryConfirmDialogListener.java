/*
 * Handles the button of the delete confirmation dialog. It clears the controller's stored dialog,
 * reports a task start to the activity's task monitor, marks the selection as processing and runs
 * DeleteSelectedItemsTask for the current chat on the selected ids and media pairs.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import java.util.Set;

import jp.quatenex.gallery.android.media.MediaItemMap;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

final class ChatHistoryConfirmDialogListener implements DialogInterface.OnClickListener
{
    final ChatHistoryActionClickListener parent;
    final ChatHistoryAdapterData selection;
    
    ChatHistoryConfirmDialogListener(final ChatHistoryActionClickListener parent, final ChatHistoryAdapterData selection) {
        this.parent = parent;
        this.selection = selection;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.parent.host.dialog = null;
        final ChatHistoryEditController host = this.parent.host;
        final ChatHistoryAdapterData data = this.selection;
        // onTaskFinished is called for this start in DeleteSelectedItemsTask.onPostExecute.
        host.activity.taskMonitor.onTaskStarted();
        final Set selectedIds = data.selectedIds;
        final MediaItemMap selectedPairs = data.selectedPairs;
        // ChatHistoryManager.getChatId goes through the current loader's awaitRelease and gives
        // null when no loader is current.
        final String chatId = ChatHistoryManager.getChatId();
        data.setProcessing(true);
        new DeleteSelectedItemsTask(host, chatId, selectedIds, selectedPairs).execute((Object[])new Void[0]);
    }
}
