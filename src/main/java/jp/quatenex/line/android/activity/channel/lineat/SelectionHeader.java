package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;

/**
 * The editor's selection-count header: in delete mode it shows how many messages are selected.
 */
final class SelectionHeader {
    private final MessageEditorActivity activity;
    private final TextView view;

    SelectionHeader(MessageEditorActivity activity) {
        this.activity = activity;
        view = (TextView) activity.findViewById(R.id.message_editor_selection_count);
    }

    final void update() {
        ChatHistoryAdapterData data = activity.listView.getAdapterData();
        view.setText(activity.getString(R.string.message_editor_selected_count, data == null ? 0 : data.selectedIds.size()));
        view.setVisibility(activity.deleteMode ? View.VISIBLE : View.GONE);
    }
}
