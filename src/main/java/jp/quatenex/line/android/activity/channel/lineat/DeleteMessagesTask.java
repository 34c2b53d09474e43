/*
 * Removes the selected messages from the activity's EditingMessages in the background. It then
 * finishes on the UI thread by leaving delete mode, applying the removals to the adapter data,
 * refreshing the list and hiding the progress view that DeleteConfirmListener showed. Each id is
 * passed to removeMessage, and the model it returns is handed to markRemoved. The result is always
 * true.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.os.AsyncTask;

import java.util.Set;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

final class DeleteMessagesTask extends AsyncTask<Void, Void, Boolean>
{
    final MessageEditorPresenter presenter;
    final Set messages;
    final ChatHistoryAdapterData selected;
    
    DeleteMessagesTask(final MessageEditorPresenter presenter, final Set messages, final ChatHistoryAdapterData selected) {
        super();
        this.presenter = presenter;
        this.messages = messages;
        this.selected = selected;
    }
    
    @Override
    protected final Boolean doInBackground(final Void... params) {
        // The ids are chat-list model ids. removeMessage returns null when none matches, and that
        // null is still passed to markRemoved.
        for (final Long messageId : (Set<Long>) this.messages) {
            this.selected.markRemoved(this.presenter.activity.editingMessages.removeMessage(messageId));
        }
        return true;
    }
    
    @Override
    protected final void onPostExecute(final Boolean result) {
        // Removals are applied before the refresh so the redrawn list no longer contains the
        // deleted rows.
        this.presenter.activity.setDeleteMode(false);
        this.selected.applyRemovals();
        this.presenter.activity.listView.refresh();
        this.presenter.activity.showMessages();
        this.presenter.activity.progressView.hide();
    }
}
