/*
 * Controls the result view of a shake search: a selectable list of found users and buddies, a
 * label showing how many are selected, and a send button. The fields are package-visible because
 * ShakeItemClickListener and ShakeSendClickListener read and change them directly. The item
 * listener is attached by show and removed by the send handler.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.quatenex.line.android.R;

public final class ShakeResultPanel {
    /**
     * Receives errors from a send; it may be null, and ShakeSendClickListener checks for that.
     */
    ShakeSearchListener listener;
    ListView listView;
    ShakeListAdapter adapter;
    View countContainer;
    TextView countText;
    View sendButton;
    private final View root;
    /**
     * Follows the show and hide calls only; changing the root view's visibility elsewhere does not
     * update it.
     */
    private boolean shown = false;

    public ShakeResultPanel(Context context, View shakeResultView) {
        this.root = shakeResultView;
        this.listView = (ListView) shakeResultView.findViewById(R.id.shake_listview_result);
        this.adapter = new ShakeListAdapter(context);
        this.listView.setAdapter(this.adapter);
        this.countContainer = shakeResultView.findViewById(R.id.shake_result_count_container);
        this.countText = (TextView) this.countContainer.findViewById(R.id.shake_result_count);
        this.sendButton = shakeResultView.findViewById(R.id.shake_result_send_button);
        // Sending stays disabled until the item listener sees at least one selection.
        this.sendButton.setEnabled(false);
        this.sendButton.setOnClickListener(new ShakeSendClickListener(this));
    }

    public final boolean isShown() {
        return this.shown;
    }

    public final void hide() {
        this.shown = false;
        // GONE, so the hidden panel takes no layout space.
        this.root.setVisibility(View.GONE);
    }

    public final void show(List userList, List buddyList) {
        this.shown = true;
        // Attached again on each show because the send handler clears it to freeze the list.
        this.listView.setOnItemClickListener(new ShakeItemClickListener(this));
        this.adapter.addItems(userList, buddyList);
        this.root.setVisibility(View.VISIBLE);
        this.sendButton.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        if (this.adapter != null) {
            this.adapter.reset();
        }
    }

    public final boolean hasContacts() {
        return this.adapter != null && this.adapter.getContactCount() > 0;
    }
}
