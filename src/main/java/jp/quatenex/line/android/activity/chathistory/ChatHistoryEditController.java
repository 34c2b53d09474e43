package jp.quatenex.line.android.activity.chathistory;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

/**
 * The room's edit mode: the bar under the list whose action button deletes (type 0) or forwards
 * (type 1) the selected messages and whose cancel button leaves the mode.
 */
final class ChatHistoryEditController {
    final ChatHistoryActivity activity;
    /** The delete confirmation while it shows. */
    Dialog dialog;
    private final View bar;
    private final Button actionButton;

    ChatHistoryEditController(ChatHistoryActivity activity) {
        this.activity = activity;
        bar = activity.findViewById(R.id.chathistory_edit_bar);
        actionButton = (Button) activity.findViewById(R.id.chathistory_edit_action);
        actionButton.setOnClickListener(new ChatHistoryActionClickListener(this));
        activity.findViewById(R.id.chathistory_edit_cancel).setOnClickListener(new DismissClickListener(this));
    }

    boolean isEditMode() {
        ChatHistoryAdapterData data = activity.listView.getAdapterData();
        return data != null && data.isSelectionMode();
    }

    int getEditType() {
        ChatHistoryAdapterData data = activity.listView.getAdapterData();
        return data == null ? -1 : data.getSelectionLimit();
    }

    /** Shows the bar for the edit type, or hides it, and redraws the rows' check marks. */
    void onSelectionChanged() {
        activity.listView.getChatHistoryAdapter().notifyDataSetChanged();
        bar.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        actionButton.setText(getEditType() == 0 ? R.string.chat_delete_short : R.string.chat_share_short);
    }
}
