/*
 * Handles the delete button in the message editor. When the list's adapter data reports a
 * selection limit of 0, it opens a confirm-or-cancel dialog whose confirm action is handled by
 * DeleteConfirmListener, and it stores that dialog on the presenter. Any other limit value, or
 * missing adapter data, does nothing.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

import unnamed.CommonDialogs;

final class DeleteClickListener implements View.OnClickListener
{
    final MessageEditorPresenter editor;

    DeleteClickListener(final MessageEditorPresenter editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void onClick(final View view) {
        final ChatHistoryAdapterData adapterData = this.editor.activity.listView.getAdapterData();
        // Without adapter data there is no selection to delete, so the click is ignored.
        if (adapterData == null) {
            return;
        }
        switch (adapterData.getSelectionLimit()) {
            default: {
                break;
            }
            case 0: {
                // The dialog is kept in editor.dialog, and DeleteConfirmListener clears that field
                // when the user confirms.
                this.editor.dialog = CommonDialogs.showConfirmWithCancelDialog(this.editor.activity, this.editor.activity.getString(2131166112), new DeleteConfirmListener(this, adapterData));
            }
        }
    }
}
