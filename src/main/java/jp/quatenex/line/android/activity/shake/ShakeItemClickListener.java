/*
 * Toggles the tapped row's selection in the result panel and keeps the count label and send button
 * in step with the number of selected rows.
 */
package jp.quatenex.line.android.activity.shake;

import android.view.View;
import android.widget.AdapterView;

final class ShakeItemClickListener implements AdapterView.OnItemClickListener {
    final ShakeResultPanel panel;

    ShakeItemClickListener(ShakeResultPanel shakeResultPanel) {
        this.panel = shakeResultPanel;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.panel.adapter.toggleSelection(i);
        if (this.panel.adapter.getSelectedCount() != 0) {
            // With three rows selected, the label reads (3) and the send button is enabled.
            String str = "(" + this.panel.adapter.getSelectedCount() + ")";
            this.panel.countText.setText(str);
            this.panel.countText.setVisibility(View.VISIBLE);
            this.panel.sendButton.setEnabled(true);
            return;
        }
        // With nothing selected, the label is removed from the layout and sending is disabled.
        this.panel.countText.setVisibility(View.GONE);
        this.panel.sendButton.setEnabled(false);
    }
}
